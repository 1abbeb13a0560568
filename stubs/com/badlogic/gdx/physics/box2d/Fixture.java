/*
 * Replacement for libgdx's Box2D Fixture, over a jbox2d fixture.
 */
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	final org.jbox2d.dynamics.Fixture mFixture;

	Fixture(final org.jbox2d.dynamics.Fixture pFixture) {
		this.mFixture = pFixture;
	}

	public Body getBody() {
		// Finds the wrapper through the jbox2d body's user data.
		return (Body) this.mFixture.getBody().getUserData();
	}

	public float getDensity() {
		return this.mFixture.getDensity();
	}

	public float getRestitution() {
		return this.mFixture.getRestitution();
	}

	public float getFriction() {
		return this.mFixture.getFriction();
	}
}
