/*
 * Only the next button is overridden: it rewrites Base's shared indice before delegating, so every
 * other button and the display stay Base's.
 */
package com.Elrivia.digestivo;

import android.view.View;

/**
 * Base's question screen over all topics, where next goes to a random pair of the range instead of
 * the following one.
 */
public class random extends Base {
	
	@Override
	public void onClick(View v) {
		// Example: with inicio 0 and limite 10, (10 - 0) / 2 is 5, so indice becomes 0, 2, 4, 6 or
		// 8.
		if (v.getId() == R.id.button1) {
			// Base steps forward by 2 before it reads, so indice is set one pair before the chosen one.
			indice = inicio + 2 * (int) (Math.random() * ((limite - inicio) / 2));
		}
		super.onClick(v);
	}
}
