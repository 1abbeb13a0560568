package com.elrolix.game.funnyhockey.item;

/**
 * 道具事件接口 
 */
public interface IItemListener {
	/**
	 * 效果发生时执行的事件
	 * @return 一个布尔值， 指定道具起作用与否
	 */
	public abstract boolean onTakeEffect();
	
	/**
	 * 效果终止时发生的事件
	 */
	public abstract void onRecover();
}
