/*
 * Wraps a native scene world together with its surface size, world dimensions of 300 by 200 by
 * 300, overlay flags and an entity id provider. initialize stores the size, clears ids,
 * initializes the world, applies the dimensions and makes the world active in the global
 * callbacks. drawFrame applies six clip plane states, points the main light along the camera's
 * view direction and has the callbacks update and draw. dispose deletes the world at most once,
 * and the native library is loaded when the class loads.
 */
package com.ixvevio.charting3d.visuals.rendering;

import com.ixvevio.charting3d.common.math.Vector3;
import com.ixvevio.charting3d.common.math.WorldDimensions;
import com.ixvevio.charting3d.common.math.WorldDimensionsChangeObserver;
import com.ixvevio.charting3d.interop.SCRTCallbacks;
import com.ixvevio.charting3d.interop.SCRTSceneWorld;
import com.ixvevio.charting3d.interop.TSRCamera;
import com.ixvevio.charting3d.interop.TSRVector4;
import com.ixvevio.charting3d.visuals.primitives.DefaultEntityIdProvider;
import com.ixvevio.charting3d.visuals.primitives.IEntityIdProvider;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.utility.NativeLibraryHelper;
import com.ixvevio.core.utility.IxveVioDebugLogger;

final class IxveVio3DViewport extends DisposableBase implements IViewport3D {

	private final Vector3 viewDirection = new Vector3();
	private final TSRVector4 lightDirection = new TSRVector4();
	
	private volatile boolean disposed = false;
	
	private int viewportHeight, viewportWidth;
	private boolean xyzGizmoVisible;
	private boolean fpsCounterVisible;

	private final SCRTSceneWorld world = new SCRTSceneWorld();
	private final WorldDimensions worldDimensions = new WorldDimensions(300.0f, 200.0f, 300.0f);
	private final IEntityIdProvider idProvider = new DefaultEntityIdProvider(); 
	
	public final void addWorldDimensionsObserver(WorldDimensionsChangeObserver observer) {
		worldDimensions.addObserver(observer);
	}
	
	public void dispose() {
		// Locks the class, not the instance, so dispose and initialize are serialized across every
		// viewport; a second dispose returns early.
		synchronized (IxveVio3DViewport.class) {
			if (disposed) {
				return;
			}
			world.delete();
			disposed = true;
		}		
	}
	
	public void drawFrame(RenderPassState3D passState) {
		boolean[] clipPlanesStates = passState.clipPlanes; 
		// passState.clipPlanes must hold at least six entries, one for each plane index 0 to 5.
		for(int i = 0; i < 6; ++i) {
			world.setClipPlane(i, clipPlanesStates[i]);
		}
		updateCallbacks();
	}
	
	public final boolean getIsLeftHandedCoordinateSystem() {
		final SCRTSceneWorld world = this.world;
		return world.isLeftHanded();
	}

	public final boolean isVertexTexturesSupported() {
		final SCRTCallbacks callbacks = SCRTCallbacks.getCallBacks();
		// False when no callbacks are registered yet.
		return callbacks != null && callbacks.isVertexTexturesSupported();
	}
	
	public void removeWorldDimensionsObserver(WorldDimensionsChangeObserver observer) {
		worldDimensions.removeObserver(observer);
	}
	
	public final void setIsLeftHandedCoordinateSystem(boolean isLeftHanded) {
		this.world.setLeftHanded(isLeftHanded);
	}
		
	final void initialize(final int width, final int height) {
		viewportWidth = width;
		viewportHeight = height;
		
		// Ids are reset whenever the surface size changes, since the world is re-initialized
		// below.
		idProvider.clear();
		
    	synchronized (IxveVio3DViewport.class) {
	    	try {	    			    		
	    		world.init();
	    		world.setWorldDimensions(worldDimensions);
	    		SCRTCallbacks callBacks = SCRTCallbacks.getCallBacks();
	    		if (callBacks != null) {
		    		callBacks.setActiveWorld(world);
	    		}
			} catch (Exception e) {
				// Errors are logged and not rethrown, so the caller returns normally with the new
				// size already stored.
				IxveVioDebugLogger.instance().handleException(e);
			}
		}
	}
	
	private void updateCallbacks() {
		SCRTCallbacks callBacks = SCRTCallbacks.getCallBacks();		
		if (callBacks != null) {
			final TSRCamera camera = world.getMainCamera();
			// From camera location to its target, then normalized: location (0,0,10) and target
			// (0,0,0) give (0,0,-1), set as a light direction with w 0.
			viewDirection.subtract(camera.getM_At(), camera.getM_Loc());
			viewDirection.normalize();
			lightDirection.assign(viewDirection.getX(), viewDirection.getY(), viewDirection.getZ(), 0.0f);
			callBacks.getMainLight().setM_Direction(lightDirection);
			callBacks.setDrawFps(fpsCounterVisible);
			callBacks.setDrawXyzGizmo(xyzGizmoVisible);
			// Set again every frame, so the viewport being drawn is the active one even if another
			// viewport initialized later.
			callBacks.setActiveWorld(world);
			// Fixed step of 0.033 seconds per frame, whatever time has really passed.
			callBacks.onUpdate(0.033f); // Should be dt here
			callBacks.onDrawFrame();	
		}		
	}
	
	@Override
	public final IEntityIdProvider getIdProvider() {
		return idProvider; 
	}
		
	@Override
	public final boolean getIsFpsCounterVisible() {
		return fpsCounterVisible;
	}

	@Override
	public final boolean getIsXyzGizmoVisible() {
		return xyzGizmoVisible;
	}
	
	@Override
	public final int getViewportHeight() {
		return viewportHeight;
	}

	@Override
	public final int getViewportWidth() {
		return viewportWidth;
	}
	
	@Override
	public final SCRTSceneWorld getWorld() {
		return world;
	}
	
	@Override
	public final Vector3 getWorldDimensions() {
		// Returns the field itself, not a copy.
		return worldDimensions;
	}
	
	@Override
	public final void setIsFpsCounterVisible(boolean fpsCounterVisible) {
		this.fpsCounterVisible = fpsCounterVisible;
	}
	
	@Override
	public final void setIsXyzGizmoVisible(boolean xyzGizmoVisible) {
		this.xyzGizmoVisible = xyzGizmoVisible;
	}
	
	static {
		// Runs on first use of the class, before any field initializer creates the native world.
		NativeLibraryHelper.tryLoadCharting3DLibrary();
	}
}
