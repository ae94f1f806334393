/*
 * Pairs each emoji drawable with the bracketed text code that stands for it, as two parallel
 * arrays read by position; both arrays hold 22 entries.
 */
package com.ixrelor.agri.hn.huinong.emoji;

import com.ixrelor.agri.hn.R;

public class EmojiTable {
	
	// icons and codes share the same index
	public static final int[] emojiIcons = {
		R.drawable.phiz001, R.drawable.phiz002, R.drawable.phiz003,
		R.drawable.phiz004, R.drawable.phiz005, R.drawable.phiz006,
		R.drawable.phiz007, R.drawable.phiz008, R.drawable.phiz009,
		R.drawable.phiz010, R.drawable.phiz011, R.drawable.phiz012,
		R.drawable.phiz013, R.drawable.phiz014, R.drawable.phiz015,
		R.drawable.phiz016, R.drawable.phiz017, R.drawable.phiz018,
		R.drawable.phiz019, R.drawable.phiz020, R.drawable.phiz021,
		R.drawable.phiz022
	};
	
	/**
	 * Inserting or reordering here without the same change above shifts every later pairing: the
	 * first code goes with phiz001 and the last with phiz022.
	 */
	public static final String[] emojiCodes = {
		"[微笑]", "[呲牙]", "[可怜]",
		"[萌]",   "[色]",   "[晕]",
		"[害怕]", "[撇嘴]", "[挥手]",
		"[偷笑]", "[鄙视]", "[生气]",
		"[委屈]", "[抱拳]", "[大哭]",
		"[咒骂]", "[好]",   "[探索]",
		"[抢劫]", "[呆]",   "[喊话]",
		"[坏笑]"
	};
}
