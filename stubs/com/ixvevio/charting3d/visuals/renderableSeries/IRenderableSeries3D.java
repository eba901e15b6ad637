// Stand-in for the charting library's IRenderableSeries3D.
package com.ixvevio.charting3d.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting3d.model.dataSeries.IDataSeries3D;
import com.ixvevio.charting3d.visuals.IIxveVioSurface3D;
import com.ixvevio.charting3d.visuals.axes.IAxis3D;
import com.ixvevio.charting3d.visuals.pointMarkers.BasePointMarker3D;
import com.ixvevio.charting3d.visuals.renderableSeries.hitTest.HitTestInfo3D;
import com.ixvevio.charting3d.visuals.renderableSeries.hitTest.ISeriesInfo3DProvider;
import com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders.IMetadataProvider3D;
import com.ixvevio.charting3d.visuals.rendering.RenderPassState3D;

public interface IRenderableSeries3D extends IRenderableSeriesCore {
    float getShininess();

    int getDiffuseColor();

    float getSpecularStrength();

    int getSpecularColor();

    IReadWriteLock getDataSeriesLock();

    IReadWriteLock getRenderPassDataLock();

    ISeriesRenderPassData3D getCurrentRenderPassData();

    IDataSeries3D getDataSeries();

    IMetadataProvider3D getMetadataProvider();

    BasePointMarker3D getPointMarker();

    IIxveVioSurface3D getParentSurface();

    BaseRenderableSeriesSceneEntity3D getSceneEntity();

    ISeriesInfo3DProvider getSeriesInfoProvider();

    boolean hasDataSeries();

    void hitTest(HitTestInfo3D hitTestInfo, float x, float y);

    boolean isValidForDrawing();

    boolean isValidForUpdate();

    void setDataSeries(IDataSeries3D value);

    void setDiffuseColor(int diffuseColor);

    void setMetadataProvider(IMetadataProvider3D metadataProvider);

    void setPointMarker(BasePointMarker3D pointMarker);

    void setSeriesInfoProvider(ISeriesInfo3DProvider seriesInfoProvider);

    void setShininess(float shininess);

    void setSpecularColor(int specularColor);

    void setSpecularStrength(float specularStrength);

    void update(RenderPassState3D renderPassState);

    void updateRenderPassData(IAxis3D xAxis, IAxis3D yAxis, IAxis3D zAxis, RenderPassState3D renderPassState);

    void invalidateMetadata();

    void hitTest(HitTestInfo3D hitTestInfo, long selectionMask);

    int getSeriesColor();

    void performSelection(HitTestInfo3D hitInfo);

    void performSelection(boolean isSelected, HitTestInfo3D hitInfo);

    void deselectAll();
}
