package com.elrolix.game.funnyhockey.scene;

/**
 * The referee of a game scene.
 */
public interface IGameManager {
	public void onTimeOut();

	public void refereeMatch();

	public void onGoal();
}
