/*
 * Replacement for libgdx's Box2D Body, over a jbox2d body. Getters hand out copies.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;

public class Body {
	final org.jbox2d.dynamics.Body mBody;
	private final ArrayList<Fixture> mFixtures = new ArrayList<Fixture>();

	Body(final org.jbox2d.dynamics.Body pBody) {
		this.mBody = pBody;
		pBody.setUserData(this);
	}

	/**
	 * This takes a jbox2d FixtureDef, not the libgdx FixtureDef that the library's method takes.
	 */
	public Fixture createFixture(final org.jbox2d.dynamics.FixtureDef pFixtureDef) {
		final org.jbox2d.dynamics.Fixture jboxFixture = this.mBody.createFixture(pFixtureDef);
		final Fixture fixture = new Fixture(jboxFixture);
		jboxFixture.setUserData(fixture);
		this.mFixtures.add(fixture);
		return fixture;
	}

	public ArrayList<Fixture> getFixtureList() {
		return this.mFixtures;
	}

	public BodyDef.BodyType getType() {
		final BodyType type = this.mBody.getType();
		return type == BodyType.STATIC ? BodyDef.BodyType.StaticBody
				: type == BodyType.KINEMATIC ? BodyDef.BodyType.KinematicBody : BodyDef.BodyType.DynamicBody;
	}

	public Vector2 getPosition() {
		final Vec2 p = this.mBody.getPosition();
		return new Vector2(p.x, p.y);
	}

	public Vector2 getWorldCenter() {
		final Vec2 p = this.mBody.getWorldCenter();
		return new Vector2(p.x, p.y);
	}

	public float getAngle() {
		return this.mBody.getAngle();
	}

	/**
	 * Unlike libgdx, whose setTransform only moves a body and leaves a sleeping one asleep, this
	 * also wakes the body.
	 */
	public void setTransform(final Vector2 pPosition, final float pAngle) {
		this.mBody.setTransform(new Vec2(pPosition.x, pPosition.y), pAngle);
		this.mBody.setAwake(true);
	}

	public Vector2 getLinearVelocity() {
		final Vec2 v = this.mBody.getLinearVelocity();
		return new Vector2(v.x, v.y);
	}

	public void setLinearVelocity(final Vector2 pVelocity) {
		this.mBody.setLinearVelocity(new Vec2(pVelocity.x, pVelocity.y));
	}

	public void setAngularVelocity(final float pOmega) {
		this.mBody.setAngularVelocity(pOmega);
	}

	public void setActive(final boolean pActive) {
		this.mBody.setActive(pActive);
	}
}
