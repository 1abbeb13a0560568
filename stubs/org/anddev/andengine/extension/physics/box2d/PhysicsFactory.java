/*
 * Replacement for AndEngine's Box2D extension factory: bodies sized and placed from a shape (its
 * scaled size around its centre), in meters of 24 pixels.
 */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.shape.Shape;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;

public class PhysicsFactory {
	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	public static Body createBoxBody(final PhysicsWorld pWorld, final Shape pShape, final BodyType pType, final FixtureDef pFixtureDef) {
		final PolygonShape box = new PolygonShape();
		box.setAsBox(pShape.getWidthScaled() / 2 / PhysicsWorld.PIXEL_TO_METER_RATIO,
				pShape.getHeightScaled() / 2 / PhysicsWorld.PIXEL_TO_METER_RATIO);
		return createBody(pWorld, pShape, pType, pFixtureDef, box);
	}

	public static Body createCircleBody(final PhysicsWorld pWorld, final Shape pShape, final BodyType pType, final FixtureDef pFixtureDef) {
		final CircleShape circle = new CircleShape();
		circle.m_radius = pShape.getWidthScaled() / 2 / PhysicsWorld.PIXEL_TO_METER_RATIO;
		return createBody(pWorld, pShape, pType, pFixtureDef, circle);
	}

	/** The vertices are in meters around the shape's centre. */
	public static Body createPolygonBody(final PhysicsWorld pWorld, final Shape pShape, final Vector2[] pVertices, final BodyType pType, final FixtureDef pFixtureDef) {
		final Vec2[] vertices = new Vec2[pVertices.length];
		for (int i = 0; i < pVertices.length; i++) {
			vertices[i] = new Vec2(pVertices[i].x, pVertices[i].y);
		}
		final PolygonShape polygon = new PolygonShape();
		polygon.set(vertices, vertices.length);
		return createBody(pWorld, pShape, pType, pFixtureDef, polygon);
	}

	private static Body createBody(final PhysicsWorld pWorld, final Shape pShape, final BodyType pType, final FixtureDef pFixtureDef, final org.jbox2d.collision.shapes.Shape pBodyShape) {
		final org.jbox2d.dynamics.BodyDef bodyDef = new org.jbox2d.dynamics.BodyDef();
		bodyDef.type = pType == BodyType.StaticBody ? org.jbox2d.dynamics.BodyType.STATIC
				: pType == BodyType.KinematicBody ? org.jbox2d.dynamics.BodyType.KINEMATIC : org.jbox2d.dynamics.BodyType.DYNAMIC;
		// The shape's rotation is not carried over, whereas AndEngine's factory turns the body to
		// match it.
		bodyDef.position.set((pShape.getX() + pShape.getWidth() / 2) / PhysicsWorld.PIXEL_TO_METER_RATIO,
				(pShape.getY() + pShape.getHeight() / 2) / PhysicsWorld.PIXEL_TO_METER_RATIO);
		// Dynamic bodies become bullets here, whereas AndEngine's factory keeps Box2D's default of
		// off.
		bodyDef.bullet = pType == BodyType.DynamicBody;
		final Body body = pWorld.getWorld().createBody(bodyDef);
		// Only density, restitution and friction reach the fixture, so a sensor flag or collision
		// filter in the FixtureDef is dropped, unlike libgdx Box2D.
		final org.jbox2d.dynamics.FixtureDef fixtureDef = new org.jbox2d.dynamics.FixtureDef();
		fixtureDef.shape = pBodyShape;
		fixtureDef.density = pFixtureDef.density;
		fixtureDef.restitution = pFixtureDef.restitution;
		fixtureDef.friction = pFixtureDef.friction;
		body.createFixture(fixtureDef);
		return body;
	}
}
