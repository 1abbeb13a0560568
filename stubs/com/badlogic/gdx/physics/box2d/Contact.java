/*
 * Replacement for libgdx's Box2D Contact, over a jbox2d contact.
 */
package com.badlogic.gdx.physics.box2d;

public class Contact {
	private final org.jbox2d.dynamics.contacts.Contact mContact;

	Contact(final org.jbox2d.dynamics.contacts.Contact pContact) {
		this.mContact = pContact;
	}

	public boolean isTouching() {
		return this.mContact.isTouching();
	}

	public void setEnabled(final boolean pEnabled) {
		this.mContact.setEnabled(pEnabled);
	}

	public Fixture getFixtureA() {
		// Finds the wrapper through the jbox2d fixture's user data.
		return (Fixture) this.mContact.getFixtureA().getUserData();
	}

	public Fixture getFixtureB() {
		return (Fixture) this.mContact.getFixtureB().getUserData();
	}
}
