package com.daltara.milgeegle;

/**
 * Composes one Hangul syllable from the Latin letters of the two-set (dubeolsik) layout. Each fed
 * code is kept as one jamo unit, so a backspace removes exactly one fed code. Text that a new code
 * splits off the syllable is reported once by getComposePrevStr.
 *
 * Status: 0 empty, 1 initial only, 2 initial + compound vowel, 3 vowel without initial,
 * 4 initial + vowel, 5 + one final, 6 + compound final.
 */
public class HangulManager {

	private static final String KEYS         = "rsefaqtdwczxvgkiojuphynbml";
	private static final String KEY_JAMO     = "ㄱㄴㄷㄹㅁㅂㅅㅇㅈㅊㅋㅌㅍㅎㅏㅑㅐㅓㅕㅔㅗㅛㅜㅠㅡㅣ";
	private static final String SHIFT_KEYS   = "reqtwop";
	private static final String SHIFT_JAMO   = "ㄲㄸㅃㅆㅉㅒㅖ";

	private static final String CHO  = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
	private static final String JUNG = "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ";
	private static final String JONG = " ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ";

	/** Triples: first unit, second unit, the compound they make. */
	private static final String COMPOUND_JUNG = "ㅗㅏㅘㅗㅐㅙㅗㅣㅚㅜㅓㅝㅜㅔㅞㅜㅣㅟㅡㅣㅢ";
	private static final String COMPOUND_JONG = "ㄱㅅㄳㄴㅈㄵㄴㅎㄶㄹㄱㄺㄹㅁㄻㄹㅂㄼㄹㅅㄽㄹㅌㄾㄹㅍㄿㄹㅎㅀㅂㅅㅄ";

	private static final char NONE = 0;

	/** The units of the current syllable, in the order they were fed. */
	private StringBuilder mUnits = new StringBuilder();
	/** A code that is no jamo; it stands alone until the next code. */
	private String mOther = null;
	private String mComposePrev = null;

	public HangulManager() {
	}

	public String handleHangul(int code, Object reserved, boolean shift) {
		char jamo = toJamo(code, shift);
		String prev = "";
		if (jamo == NONE) {
			prev = getComposeStr();
			clearUnits();
			mOther = new String(Character.toChars(code));
		} else if (mOther != null) {
			prev = mOther;
			clearUnits();
			mUnits.append(jamo);
		} else if (isVowel(jamo)) {
			prev = addVowel(jamo);
		} else {
			prev = addConsonant(jamo);
		}
		mComposePrev = prev;
		return getComposeStr();
	}

	/** Backspace (-2): removes the last fed code of the current syllable. */
	public void hangulSendKey(int code, int reserved) {
		if (code == -2) {
			if (mOther != null)
				mOther = null;
			else if (mUnits.length() > 0)
				mUnits.setLength(mUnits.length() - 1);
		}
		mComposePrev = "";
	}

	public String getComposeStr() {
		if (mOther != null)
			return mOther;
		if (mUnits.length() == 0)
			return "";
		return compose(mUnits.toString());
	}

	public String getComposePrevStr() {
		return mComposePrev;
	}

	public void setComposePrevStr(String str) {
		mComposePrev = str;
	}

	public int getStatus() {
		if (mOther != null || mUnits.length() == 0)
			return 0;
		String u = mUnits.toString();
		if (isVowel(u.charAt(0)))
			return 3;
		switch (u.length()) {
		case 1:
			return 1;
		case 2:
			return 4;
		case 3:
			return isVowel(u.charAt(2)) ? 2 : 5;
		case 4:
			return isVowel(u.charAt(2)) ? 5 : 6;
		default:
			return 6;
		}
	}

	public void clearHangul() {
		clearUnits();
		mComposePrev = null;
	}

	public void copy(HangulManager src) {
		mUnits = new StringBuilder(src.mUnits);
		mOther = src.mOther;
		mComposePrev = src.mComposePrev;
	}

	private void clearUnits() {
		mUnits.setLength(0);
		mOther = null;
	}

	/** Starts a new syllable with the unit and returns the text it split off. */
	private String split(char jamo) {
		String prev = getComposeStr();
		mUnits.setLength(0);
		mUnits.append(jamo);
		return prev;
	}

	private String addVowel(char jamo) {
		int status = getStatus();
		int last = mUnits.length() - 1;
		switch (status) {
		case 0:
		case 1:
			mUnits.append(jamo);
			return "";
		case 3:
		case 4:
			// A single vowel may take a second one to make a compound vowel.
			if ((last == 0 || !isVowel(mUnits.charAt(last - 1))) && combine(COMPOUND_JUNG, mUnits.charAt(last), jamo) != NONE) {
				mUnits.append(jamo);
				return "";
			}
			return split(jamo);
		case 5:
		case 6:
			// The last final moves to the new syllable as its initial.
			char moved = mUnits.charAt(last);
			mUnits.setLength(last);
			String prev = getComposeStr();
			mUnits.setLength(0);
			mUnits.append(moved).append(jamo);
			return prev;
		default:
			return split(jamo);
		}
	}

	private String addConsonant(char jamo) {
		int status = getStatus();
		switch (status) {
		case 0:
			mUnits.append(jamo);
			return "";
		case 2:
		case 4:
			if (JONG.indexOf(jamo) > 0) {
				mUnits.append(jamo);
				return "";
			}
			return split(jamo);
		case 5:
			if (combine(COMPOUND_JONG, mUnits.charAt(mUnits.length() - 1), jamo) != NONE) {
				mUnits.append(jamo);
				return "";
			}
			return split(jamo);
		default:
			return split(jamo);
		}
	}

	private static char toJamo(int code, boolean shift) {
		if (shift) {
			int i = SHIFT_KEYS.indexOf(code);
			if (i >= 0)
				return SHIFT_JAMO.charAt(i);
		}
		int i = KEYS.indexOf(code);
		return i >= 0 ? KEY_JAMO.charAt(i) : NONE;
	}

	private static boolean isVowel(char jamo) {
		return JUNG.indexOf(jamo) >= 0;
	}

	private static char combine(String table, char first, char second) {
		for (int i = 0; i < table.length(); i += 3) {
			if (table.charAt(i) == first && table.charAt(i + 1) == second)
				return table.charAt(i + 2);
		}
		return NONE;
	}

	/** Reads valid units as initial, one or two vowel units, zero to two final units. */
	private static String compose(String u) {
		int pos = 0;
		char cho = NONE;
		if (!isVowel(u.charAt(0)))
			cho = u.charAt(pos++);
		if (pos == u.length())
			return String.valueOf(cho);
		char jung = u.charAt(pos++);
		if (pos < u.length() && isVowel(u.charAt(pos)))
			jung = combine(COMPOUND_JUNG, jung, u.charAt(pos++));
		if (cho == NONE)
			return String.valueOf(jung);
		char jong = ' ';
		if (pos < u.length())
			jong = u.charAt(pos++);
		if (pos < u.length())
			jong = combine(COMPOUND_JONG, jong, u.charAt(pos));
		return String.valueOf((char) (0xAC00 + (CHO.indexOf(cho) * 21 + JUNG.indexOf(jung)) * 28 + JONG.indexOf(jong)));
	}
}
