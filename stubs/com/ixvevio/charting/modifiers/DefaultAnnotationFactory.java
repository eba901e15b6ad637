// Stand-in for the charting library's DefaultAnnotationFactory: type 0 is a horizontal line,
// type 1 a vertical line.
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.HorizontalLineAnnotation;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.annotations.VerticalLineAnnotation;

public class DefaultAnnotationFactory implements IAnnotationFactory {
    @Override
    public IAnnotation createAnnotation(IIxveVioSurface parentSurface, int annotationType) {
        switch (annotationType) {
            case 0: return new HorizontalLineAnnotation();
            case 1: return new VerticalLineAnnotation();
            default: throw new IllegalArgumentException("Unknown annotation type " + annotationType);
        }
    }
}
