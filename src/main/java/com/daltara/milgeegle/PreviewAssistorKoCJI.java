/*
 * Supplies preview rows for a Korean vowel keypad: a static table of nine-entry rows, one of them
 * selected by mCurStep. jumpOffset(String) picks the row from the last entered stroke or vowel.
 * getPreviewStr hands the whole row to the preview, and getCurPrimeLabel reads its first entry.
 * The numeric jumpOffset and moveStep do nothing, so only the string overload changes the step.
 */
package com.daltara.milgeegle;

public class PreviewAssistorKoCJI  extends PreviewAssistorKo {
	/**
	 * Fifteen rows, indexed 0 to 14, one for every step jumpOffset(String) can set; column 0 is
	 * the label getCurPrimeLabel returns, and a null entry means that slot shows no text.
	 */
	private final static String[][]	PREIVEW_KO_CJI = {

		{"·","ㅣ","ㅡ","ㅣ","ㅡ",null,null,null,null},

		{"··","ㅓ","ㅗ","ㅓ","ㅗ",null,null,null,null},
		{"·","ㅕ","ㅛ","ㅕ","ㅛ",null,null,null,null},
		{"ㅕ","ㅔ",null,"ㅔ",null,null,null,null,null},
		{"ㅓ","ㅖ",null,"ㅖ",null,null,null,null,null},
		{"ㅑ","ㅐ",null,"ㅐ",null,null,null,null,null},
		{"ㅏ","ㅒ",null,"ㅒ",null,null,null,null,null},
		{"ㅛ","ㅚ",null,"ㅚ",null,null,null,null,null},
		{"ㅗ",null,null,null,null,null,null,null,null},
		{null,"ㅙ",null,"ㅙ",null,null,null,null,null},
		{"ㅠ","ㅟ",null,"ㅟ",null,null,null,null,null},
		{"ㅜ","ㅝ",null,"ㅝ",null,null,null,null,null},
		{null,"ㅞ",null,"ㅞ",null,null,null,null,null},
		{"ㅜ","ㅢ",null,"ㅢ",null,null,null,null,null},
		{"ㅏ",null,null,null,null,null,null,null,null}
	};

	@Override
	public void jumpOffset(int nOffset) {

	}

	@Override
	public void moveStep(int nDir) {

	}

	@Override
	public String[] getPreviewStr()	{return PREIVEW_KO_CJI[mCurStep];}

	public void jumpOffset(String strPrime) {
		// Null and any unlisted string both fall back to row 0, so mCurStep always stays inside
		// the table; for example "ㅜ" selects row 10.
		if( strPrime == null ) mCurStep = 0;
		else if( strPrime.equals("·") )		mCurStep = 1;
		else if( strPrime.equals("··") )	mCurStep = 2;

		else if( strPrime.equals("ㅓ") )		mCurStep = 3;
		else if( strPrime.equals("ㅕ") )		mCurStep = 4;
		else if( strPrime.equals("ㅏ") )		mCurStep = 5;
		else if( strPrime.equals("ㅑ") )		mCurStep = 6;
		else if( strPrime.equals("ㅗ") )		mCurStep = 7;
		else if( strPrime.equals("ㅛ") )		mCurStep = 8;
		else if( strPrime.equals("ㅘ") )		mCurStep = 9;
		else if( strPrime.equals("ㅜ") )		mCurStep = 10;
		else if( strPrime.equals("ㅠ") )		mCurStep = 11;
		else if( strPrime.equals("ㅝ") )		mCurStep = 12;
		else if( strPrime.equals("ㅡ") )		mCurStep = 13;
		else if( strPrime.equals("ㅣ") )		mCurStep = 14;
		else mCurStep = 0;
	}

	public final String getCurPrimeLabel() {return PREIVEW_KO_CJI[mCurStep][0];}
}
