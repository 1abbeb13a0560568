/*
 * Replacement for AndEngine's Box2D extension world: steps the Box2D world (jbox2d underneath)
 * on each engine update, then moves the connected shapes.
 */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	/** The project turns pixels into meters by dividing by 24. */
	public static final float PIXEL_TO_METER_RATIO = 24;

	private final World mWorld;
	private final List<PhysicsConnector> mConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		this.mWorld = new World(pGravity, pAllowSleep);
	}

	World getWorld() {
		return this.mWorld;
	}

	public void destroyBody(final Body pBody) {
		this.mWorld.destroyBody(pBody);
	}

	public void registerPhysicsConnector(final PhysicsConnector pConnector) {
		this.mConnectors.add(pConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pConnector) {
		this.mConnectors.remove(pConnector);
	}

	public List<Contact> getContactList() {
		return this.mWorld.getContactList();
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mWorld.step(pSecondsElapsed, 8, 3);
		for (final PhysicsConnector connector : new ArrayList<PhysicsConnector>(this.mConnectors)) {
			connector.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
	}
}
