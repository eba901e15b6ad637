/*
 * Base for native 3D scene nodes. It keeps an observable collection of child entities and mirrors
 * every change to that collection into the native layer, removing old children before adding new
 * ones. It also builds line, point and solid meshes, and picks the point mesh implementation from
 * the marker's type. The static initializer tries to load the native 3D library when the class is
 * first initialized, which happens before any instance is constructed.
 */
package com.ixvevio.charting3d.visuals.primitives;

import com.ixvevio.charting3d.interop.SCRTSceneEntity;
import com.ixvevio.charting3d.model.SceneEntitiesCollection;
import com.ixvevio.charting3d.visuals.pointMarkers.BasePointMarker3D;
import com.ixvevio.charting3d.visuals.primitives.mesh.ILinesMesh;
import com.ixvevio.charting3d.visuals.primitives.mesh.IPointsMesh;
import com.ixvevio.charting3d.visuals.primitives.mesh.ISolidMesh;
import com.ixvevio.charting3d.visuals.primitives.mesh.LinesMesh;
import com.ixvevio.charting3d.visuals.primitives.mesh.PointsInstancesMesh;
import com.ixvevio.charting3d.visuals.primitives.mesh.PointsMesh;
import com.ixvevio.charting3d.visuals.primitives.mesh.PointsPixelsMesh;
import com.ixvevio.charting3d.visuals.primitives.mesh.SolidMesh;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.NativeLibraryHelper;

import java.util.List;

public abstract class BaseSceneEntity extends SCRTSceneEntity implements IBaseSceneEntity {

    /**
     * Exposed through getChildren. Callers add or remove children here, and the observer below
     * keeps the native child list in step.
     */
    private final SceneEntitiesCollection children = new SceneEntitiesCollection();

    static {
        NativeLibraryHelper.tryLoadCharting3DLibrary();
    }

    /**
     * The observer field is declared below this constructor, but Java runs every field initializer
     * before a constructor body, so it is already non-null here.
     */
    protected BaseSceneEntity() {
        this.children.addObserver(childrenObserver);
    }

    private final ICollectionObserver<IBaseSceneEntity> childrenObserver = new ICollectionObserver<IBaseSceneEntity>() {
        @Override
        public void onCollectionChanged(final ObservableCollection<IBaseSceneEntity> sender, final CollectionChangedEventArgs<IBaseSceneEntity> args) throws Exception {
            // A replace notification carries both lists. Old items are processed first, so a
            // replaced child leaves the native list before its replacement joins.
            final List<IBaseSceneEntity> oldItems = args.getOldItems();
            final List<IBaseSceneEntity> newItems = args.getNewItems();

            final int oldCount = oldItems.size();
            for (int i = 0; i < oldCount; i++) {
                // Every item in the collection must be a BaseSceneEntity, otherwise this cast
                // throws a ClassCastException inside the observer.
                detachChild((BaseSceneEntity) oldItems.get(i));
            }

            final int newCount = newItems.size();
            for (int i = 0; i < newCount; i++) {
                attachChild((BaseSceneEntity) newItems.get(i));
            }
        }
    };

    /**
     * Protected hook. By default it only adds the child to the native entity, and subclasses can
     * override it to do extra work on attach.
     */
    protected void attachChild(final BaseSceneEntity child) {
        addChildEntityInternal(child);
    }

    protected void detachChild(final BaseSceneEntity child) {
        removeChildEntityInternal(child);
    }

    @Override
    public void dispose() {
        // do nothing
    }

    @Override
    public final SceneEntitiesCollection getChildren() {
        return children;
    }

    public final ILinesMesh beginLines(final float thickness, final boolean smooth, final boolean useDepth) {
        return new LinesMesh(thickness, smooth, useDepth);
    }

    /**
     * A null marker fails here, before the switch reads markerType.
     */
    public final IPointsMesh beginPoints(final float depthOffset, final BasePointMarker3D pointMarker) {
        Guard.notNull(pointMarker, "pointMarker");

        switch (pointMarker.markerType) {
            // Pixel markers ignore both depthOffset and the marker itself.
            case Pixel: return new PointsPixelsMesh();
            case TexturedQuad: return new PointsMesh(depthOffset, pointMarker);
            case InstancedMesh: return new PointsInstancesMesh(depthOffset, pointMarker);
            // Reached only if a MarkerType value has no case above.
            default: throw new UnsupportedOperationException("Unsupported marker type");
        }
    }

    public final ISolidMesh beginSolidMesh(final boolean smooth) {
        return new SolidMesh(smooth);
    }

    /**
     * Lets the entity be used with try-with-resources. It forwards to dispose, which does nothing
     * at this level.
     */
    @Override
    public final void close() throws Exception {
        dispose();
    }
}
