/*
 * Receives the picking grid's new selection count after each toggle.
 */
package com.lornerex.gamestrategy.publisharticle.adapter;

public interface SelectCountCallback {

	void onCountChanged(int count);
	
}
