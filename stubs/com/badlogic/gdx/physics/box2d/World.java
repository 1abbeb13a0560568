/*
 * Replacement for libgdx's Box2D World, handing the simulation to jbox2d.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import org.jbox2d.common.Vec2;

public class World {
	private final org.jbox2d.dynamics.World mWorld;

	public World(final Vector2 pGravity, final boolean pAllowSleep) {
		this.mWorld = new org.jbox2d.dynamics.World(new Vec2(pGravity.x, pGravity.y));
		this.mWorld.setAllowSleep(pAllowSleep);
	}

	public Body createBody(final org.jbox2d.dynamics.BodyDef pBodyDef) {
		return new Body(this.mWorld.createBody(pBodyDef));
	}

	/**
	 * A body with no fixtures stays in the world in this stub, whereas libgdx destroys any body
	 * passed in.
	 */
	public void destroyBody(final Body pBody) {
		if (pBody.getFixtureList().size() > 0) {
			this.mWorld.destroyBody(pBody.mBody);
			pBody.getFixtureList().clear();
		}
	}

	public void step(final float pTimeStep, final int pVelocityIterations, final int pPositionIterations) {
		this.mWorld.step(pTimeStep, pVelocityIterations, pPositionIterations);
	}

	public List<Contact> getContactList() {
		final List<Contact> contacts = new ArrayList<Contact>();
		for (org.jbox2d.dynamics.contacts.Contact c = this.mWorld.getContactList(); c != null; c = c.getNext()) {
			contacts.add(new Contact(c));
		}
		return contacts;
	}
}
