/*
 * Plain JUnit tests of HangulManager that feed Latin key codes of the two-set layout (for example
 * r is ㄱ, k is ㅏ, s is ㄴ) and check the composed syllable, the split-off text and the status. They
 * cover simple and compound syllables, finals that move to the next syllable, shifted keys,
 * backspace, clearing, copying and codes that are not jamo.
 */
package com.daltara.milgeegle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HangulManagerTest {

	/** Feeds space-separated codes: a letter, a letter with ^ for shift, or BS for backspace. */
	private static HangulManager type(HangulManager m, String keys) {
		// "BS" sends code -2; any other token sends its first character, with shift when the token
		// ends in ^, so "r^" feeds ㄲ.
		for (String k : keys.split(" ")) {
			if (k.equals("BS"))
				m.hangulSendKey(-2, 0);
			else
				m.handleHangul(k.charAt(0), null, k.endsWith("^"));
		}
		return m;
	}

	private static void expect(String keys, String compose, String prev, int status) {
		// Each check uses a fresh manager, and the key string serves as the assertion message so a
		// failure shows its sequence.
		HangulManager m = type(new HangulManager(), keys);
		assertEquals(keys, compose, m.getComposeStr());
		assertEquals(keys, prev, m.getComposePrevStr());
		assertEquals(keys, status, m.getStatus());
	}

	@Test
	public void composesSyllablesWithStatus() {
		expect("r", "ㄱ", "", 1);
		expect("r k", "가", "", 4);
		expect("r k s", "간", "", 5);
		expect("k", "ㅏ", "", 3);
		// ㅎ, ㅣ and final ㅎ are indexes 18, 20 and 27, so the code is 0xAC00 + (18 * 21 + 20) * 28
		// + 27 = 0xD7A3, which is 힣.
		assertEquals("힣", type(new HangulManager(), "g l").handleHangul('g', null, false));
	}

	@Test
	public void splitsOffFinishedSyllables() {
		// ㄴ followed by ㄱ forms no compound final, so 한 is split off and ㄱ starts the new
		// syllable.
		expect("g k s r", "ㄱ", "한", 1);
		// The vowel takes the final ㄱ away from 각, leaving 가 and starting 기.
		expect("r k r l", "기", "가", 4);
		// Only the last unit of the compound final ㄳ moves, so 각 is split off and ㅅ starts 사.
		expect("r k r t k", "사", "각", 4);
		expect("r k j", "ㅓ", "가", 3);
		// An initial alone cannot take a consonant, so ㄱ is split off.
		expect("r t", "ㅅ", "ㄱ", 1);
		expect("k r", "ㄱ", "ㅏ", 1);
		// The ㄱ that became a final of 곽 moves to ㅓ, splitting off 과.
		expect("r h k r j", "거", "과", 4);
		// The split text is reported once: the next key reports none.
		expect("g k s r m", "그", "", 4);
	}

	@Test
	public void combinesCompoundVowelsAndFinals() {
		expect("r h k", "과", "", 2);
		expect("h k", "ㅘ", "", 3);
		expect("r k r t", "갃", "", 6);
		expect("r h k f", "괄", "", 5);
		// The compound vowel ㅘ cannot take another vowel, so ㅗ starts a new vowel-only syllable.
		expect("r h k h", "ㅗ", "과", 3);
	}

	@Test
	public void shiftMakesDoubleConsonantsAndVowelsOnly() {
		expect("r^ k", "까", "", 4);
		expect("r o^", "걔", "", 4);
		expect("r k r^", "갂", "", 5);
		// ㄸ cannot be a final, so 가 is split off and ㄸ stands alone.
		expect("r k e^", "ㄸ", "가", 1);
		// a has no shifted form, so it falls back to ㅁ.
		expect("a^ k", "마", "", 4);
	}

	@Test
	public void backspaceUndoesOneFedCode() {
		// Backspace removes only ㅏ from ㄱㅗㅏ, leaving 고.
		expect("r h k BS", "고", "", 4);
		expect("BS", "", "", 0);
	}

	@Test
	public void clearResetsAll() {
		HangulManager m = type(new HangulManager(), "r k r m");
		m.clearHangul();
		assertEquals("", m.getComposeStr());
		// Clearing sets the split-off text to null, not "".
		assertNull(m.getComposePrevStr());
		assertEquals(0, m.getStatus());
	}

	@Test
	public void copySharesNothing() {
		HangulManager m1 = type(new HangulManager(), "r k");
		HangulManager m2 = new HangulManager();
		m2.copy(m1);
		assertEquals("가", m2.getComposeStr());
		// r makes 각, and the two backspaces remove ㄱ and then ㅏ, leaving ㄱ, while m1 still shows
		// 가.
		type(m2, "r BS BS");
		assertEquals("ㄱ", m2.getComposeStr());
		assertEquals("가", m1.getComposeStr());
		assertEquals(4, m1.getStatus());
	}

	@Test
	public void nonHangulCodeStandsAloneUntilTheNextCode() {
		HangulManager m = type(new HangulManager(), "g k s");
		// { is not a jamo key, so it stands alone whatever the shift flag is, and 한 is reported as
		// split off.
		assertEquals("{", m.handleHangul('{', null, true));
		assertEquals("한", m.getComposePrevStr());
		assertEquals("ㄱ", m.handleHangul('r', null, false));
		assertEquals("{", m.getComposePrevStr());
		m = type(new HangulManager(), "r");
		m.handleHangul('~', null, false);
		// Backspace removes the lone non-jamo code, leaving nothing composed.
		m.hangulSendKey(-2, 0);
		assertEquals("", m.getComposeStr());
	}
}
