package com.elrolix.game.funnyhockey.scene.single;

/**
 * One entry of the shop catalogue, filled by ShopItemsManager.
 */
public class ShopItemEntity {
	public String Id;
	public String ImagePath;
	public String Instruction;
	public int Price;
}
