package com.daltara.milgeegle;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.LinkedList;

@SuppressLint("WrongCall")
public class KeypadKo extends Keypad {
	/**
	 * This is cleared at the end of every onTouchUp. While it is set, onDraw frames mRectMenu03.
	 */
	protected boolean            mJongReady = false;
	protected boolean            mJoongComp = false;

	protected Key                mPrevKeyUp;
	
	private static PreviewAssistor mPreviewAssistorKo = new PreviewAssistorKo();

	private int mKeyExtendedMode = 0;

	private Paint                mPaintNextEnter = new Paint();

	private int mPrevTouchAction;

	private LinkedList<Key>      mListKeyIcon0;
	private LinkedList<Key>      mListKeyIcon1;
	private LinkedList<Key>      mListKeyIcon2;
	private LinkedList<Key>      mListKeyIcon3;
	private LinkedList<Key>      mListKeyIcon4;

	/**
	 * These are indexed in parallel with mKeyMoeum by the next-vowel state.
	 */
	private final String mStrMoeum[] = {"\u3163", "\u3161", "\u3162"};
	private KeyDrawable[] mKeyMoeum;
	private KeyIcon  mMoeumKey;
	/**
	 * It starts at 0, so the icon is first replaced when the state moves away from 0.
	 */
	private int mOldMoeumState = 0;

	protected KeyDrawable mIconJong;
	
	protected Key mKeyCurJong;

	/**
	 * function : call when finger is up from UI.
	 * parameters : coordinate of touch point(X, Y) and touch time
	 */
	public void onTouchUp(int touchX, int touchY, long touchTime) {
		// A long-press release with no drag commits the long-press text and returns early. It
		// skips all the compose and previous-key bookkeeping below.
		if(mKeyLongpressed && mKeyDown != null) {
			int nAction = TouchManager.resolveMotion(mKeyDown, mPtTouchDown.x, mPtTouchDown.y, touchX, touchY);
			if(nAction == 0) {
				Key.Longpress shift = mKeyDown.getLongpress();
				if(shift != null) {
					resetKeyDown();

					SoftKeyboard.gSoftKeyboard.commitText(shift.getText());
					changeEnterKey(false);
					mKeypadView.refreshUi();
					mKeypadView.hidePreview();
					return;
				}
			}
		}

		boolean bDoubleClicked = false;
		boolean bUpdatePrevKey = true;
		boolean bUpdateCompose = true;
		boolean bInvalidKeyAction = false;
		boolean bProcesDoubleJaeum = false;
		
		// Clearing this on each release stops onDraw from drawing the final-consonant icon.
		mKeyCurJong = null;

		Key KEY_UP = getKeyByPos(touchX, touchY);

		if(mStrAddsPreview != null) {
			mStrAddsPreview = null;
			mKeypadView.resetCalcPreviewPos();
		}

		// In additional mode, a release on keys 9860 to 9863 commits the pending composition and
		// then the key label.
		if(mIsAdditionalMode && mKeyMove != null) {
			switch(mKeyMove.getCode()[0]) {
			case 9860:
			case 9861:
			case 9862:	
			case 9863:
				bDoubleClicked = true;
				commitCompose();
				SoftKeyboard.gSoftKeyboard.commitText(mKeyMove.getLabel());
				break;
			}
		}

		if(SoftKeyboard.mKeyJongsung && mJongReady && mTouchCharacter.isLocked()) {
			if(KEY_UP != null) {
				int nKeyUp = KEY_UP.getCode()[0];
				// The composition is tried on the mTmpTouchCh copy first, so mTouchCharacter is
				// left untouched unless the result is exactly one character.
				if(mKeyDown != KEY_UP && (nKeyUp == 'm' || nKeyUp == 'l' || nKeyUp == 217)) {
					mTmpTouchCh.copy(mTouchCharacter);

					mTmpTouchCh.setBase(new Key(KEY_UP));
					mTmpTouchCh.resetCodeIndex();
					mTmpTouchCh.unlock();
					mTmpTouchCh.setPrevAction(3);

					String strTmp = mTmpTouchCh.composeString(3, true);

					if(strTmp != null && strTmp.length() == 1) {
						if(SoftKeyboard.mPreviewType == 2)
							mPreviewAssistorKo.resetStep();

						SoftKeyboard.gSoftKeyboard.updateComposing(mStrCompose);

						mTouchCharacter.setBase(KEY_UP);
						mTouchCharacter.unlock();

						mStrCompose = mTouchCharacter.composeString(3, true);

						if(mStrCompose != null) {
							// If composing spills into more than one character, only the first is
							// kept and the extra one is deleted from mTouchCharacter.
							if(mStrCompose.length() > 1) {
								mStrCompose = mStrCompose.substring(0, 1);
								mTouchCharacter.delChar();
							}
						}

						Key prev = mKeyDown;
						mKeyDown = KEY_UP;

						mKeypadView.refreshUi(prev.getAreaRefresh());
						mTouchCharacter.setPrevAction(3);
						bUpdatePrevKey = true;
					} else {
						bInvalidKeyAction = false;
						bUpdatePrevKey = true;
						bProcesDoubleJaeum = true;
					}
				} else if ((isSpecialKey(nKeyUp))) {
					movePreviewStep(false);
				} else {
					// Only key codes below 0xff start a new composition here. Other keys leave the
					// composition as it is.
					if(nKeyUp != 'm' && nKeyUp != 'l' && nKeyUp != 217 && nKeyUp < 0xff) {
						if(SoftKeyboard.mPreviewType == 2)
							mPreviewAssistorKo.resetStep();
						SoftKeyboard.gSoftKeyboard.updateComposing(mStrCompose);

						mTouchCharacter.setBase(KEY_UP);
						mTouchCharacter.resetCodeIndex();
						mTouchCharacter.unlock();
						mTouchCharacter.setPrevAction(0);
						mStrCompose = mTouchCharacter.composeString(0, KEY_UP != mKeyDown);
					}
					mKeyDown = null;
				}
				if(KEY_UP != null && isImeKey(KEY_UP.getCode()[0])) {
					mTmpTouchCh.reset();

					mTmpTouchCh.setBase(mKeyDown);
					mStrCompose = mTmpTouchCh.composeString(mAction, true);

					// commit the previous character, then continue with the temporary one
					mTouchCharacter.decreaseCode();
					String STR_PREV = mTouchCharacter.reComposeStr();

					bDoubleClicked = true;

					if(STR_PREV != null) {
						int LEN = STR_PREV.length();
						// Only the last character of the recomposed text is committed, so "ab"
						// commits "b".
						if(LEN > 1)
							SoftKeyboard.gSoftKeyboard.commitText(STR_PREV.substring(LEN - 1, LEN));
						else 
							SoftKeyboard.gSoftKeyboard.commitText(STR_PREV);
					}

					mTouchCharacter.copy(mTmpTouchCh);
				}
			} else {
				movePreviewStep(false);
			}
		} else {
			int nAction = TouchManager.resolveMotion(mKeyDown, mPtTouchDown.x, mPtTouchDown.y, touchX, touchY);
			// For 'm', 'l' and 217 on ChunJiIn, motions 5 to 8 count as a tap. This runs before
			// the next check, so that check only turns 'm' invalid when ChunJiIn is off.
			if(mKeyDown != null && (mKeyDown.getCode()[0] == 'm' || mKeyDown.getCode()[0] == 'l' || mKeyDown.getCode()[0] == 217)
					&& SoftKeyboard.IsKoTypeChunJiIn() && (nAction == 5 || nAction == 6 || nAction == 7 || nAction == 8)) {
				nAction = 0;
			}

			if(mKeyDown != null && (mKeyDown.getCode()[0] == 'm') && !SoftKeyboard.mUseCJI && (nAction == 5 || nAction == 6 || nAction == 7 || nAction == 8)) {
				nAction = -1;
			}

			// On this path mKeyDown must be non-null; it is dereferenced without a check.
			movePreviewStep((mKeyDown.getCode()[0] == 'm' || mKeyDown.getCode()[0] == 'l' || mKeyDown.getCode()[0] == 217));

			// An invalid action outside additional mode pushes no composing text and leaves
			// mPrevKeyDown as it was.
			if((nAction == -1) && !mJoongComp) {
				if(!mIsAdditionalMode) {
					bUpdatePrevKey = false;
					bUpdateCompose = false;
					bInvalidKeyAction = true;
				}
			} else {
				int nKeyDown = mKeyDown.getCode()[0];

				// Shift changes only when the finger is released on the key that was pressed. 9114
				// clears shift and 9113 sets it.
				if(nKeyDown == 9114 || nKeyDown == 9113) {
					if(KEY_UP == mKeyDown) {
						commitCompose();
						mShifted = (mKeyDown.getCode()[0] != 9114);
						mTouchCharacter.setShifted(mShifted);
						mKeypadView.refreshUi();
					}
				} else if(nKeyDown == 9101) {
					if(nAction == 0 || nAction == 4) {
						bDoubleClicked = true;
						if(mTouchCharacter.isComposing()) {
							// In jongsung status, clearing mPrevKeyDown stops the next press from
							// counting as a repeat of the same key.
							if(((TouchCharacterKo)mTouchCharacter).isJongsungStatus()) mPrevKeyDown = null;
							mStrCompose = mTouchCharacter.delChar();
						} else {
							SoftKeyboard.gSoftKeyboard.delChar();
							mStrCompose = "";
						}
					} else if(nAction != -1) {
						commitCompose();
						bDoubleClicked = true;
						mTouchCharacter.reset();
						if(nAction == 2)      SoftKeyboard.gSoftKeyboard.rdelChar();
						else if(nAction == 1) SoftKeyboard.gSoftKeyboard.delToHome();
						else if(nAction == 3) SoftKeyboard.gSoftKeyboard.delToEnd();
						mStrCompose = "";
					}

					bUpdatePrevKey = false;
				} else if(nKeyDown == 9116) {
					mShifted = false;
					mIsKeyExtendedMode = false;
					mTouchCharacter.setShifted(mShifted);
					resolveImeOptionKey();
					mKeypadView.refreshUi();

					bUpdatePrevKey = false;
					bUpdateCompose = false;
				} else if(nKeyDown == 9800) {
					if(nAction == 2) {
						mShifted = !mShifted;
						mIsKeyExtendedMode = false;
						mTouchCharacter.setShifted(mShifted);
						resolveImeOptionKey();
						mKeypadView.refreshUi();
						bUpdatePrevKey = false;
						bUpdateCompose = false;
					} else if(nAction != -1) {
						mIsKeyExtendedMode = false;
						bDoubleClicked = true;
						commitCompose();
						modeChangeByAction(nAction);
					}
				} else if(nKeyDown == 9840) {
					if(nAction != -1) {
						bDoubleClicked = true;
						commitCompose();
						modeChangeByDirect(9840);
					}
				} else if(nKeyDown == 9820) {
					if(nAction != -1) {
						bDoubleClicked = true;
						commitCompose();
						modeChangeByDirect(9820);
					}
				} else if(nKeyDown == 9110) {
					if(nAction != -1) {
						bDoubleClicked = true;
						if(nAction == 0) {
							commitCompose();
							SoftKeyboard.gSoftKeyboard.commitText(" ");
						} else if(nAction == 2 && mTouchCharacter.isComposing()) {
							commitCompose();
						} else {
							commitCompose();
							SoftKeyboard.gSoftKeyboard.moveCursor4Way(nAction);
						}
					}
				} else if(isImeKey(nKeyDown)) {
					if(nAction == 0) {
						if(nKeyDown == 9200) {
							bDoubleClicked = true;
							commitCompose();
							SoftKeyboard.gSoftKeyboard.enterChar();
						} else if(nKeyDown == 9201) {
							bDoubleClicked = true;
							// 9201 commits only with CJI on or while a character is being
							// composed.
							if(SoftKeyboard.mUseCJI || mTouchCharacter.isComposing()) {
								commitCompose();
							}
						} else {
							bDoubleClicked = true;
							commitCompose();
							SoftKeyboard.gSoftKeyboard.actionIme();
						}
					} else if(nAction == 3) {
						bDoubleClicked = true;
						commitCompose();
						SoftKeyboard.gSoftKeyboard.enterChar();
					} else if(nAction == 1) {
						bDoubleClicked = true;
						commitCompose();
						SoftKeyboard.gSoftKeyboard.commitText(" ");
					} else if(nAction == 4) {
						bDoubleClicked = true;
						if(mTouchCharacter.isComposing()) {
							mStrCompose = mTouchCharacter.delChar();
						} else {
							SoftKeyboard.gSoftKeyboard.delChar();
							mStrCompose = "";
						}
					} else if(nAction == 2){
						commitCompose();
						bDoubleClicked = true;
						mTouchCharacter.reset();
						SoftKeyboard.gSoftKeyboard.rdelChar();
					} else {
						bUpdateCompose = false;
					}
				} else if(nKeyDown == 9112) {
					if(nAction == 0) {
						bDoubleClicked = true;
						commitCompose();
						mStrCompose = "";
						showHomeMenu(true);
					} else if(nAction == 3) {
						bDoubleClicked = true;
						hideKeypad();
					} else if(nAction == 1) {
						_popupSpeech();
					} else if(nAction == 4) {
						bDoubleClicked = true;
						commitCompose();
						mStrCompose = "";
						SoftKeyboard.gSoftKeyboard.popupUpdateHistory();
					}
				} else if(nKeyDown != 8000 && nKeyDown != 7999) {
					if(nKeyDown == 8100) {
						if(nAction != -1) {
							SoftKeyboard.gSoftKeyboard.commitText(mStrCompose);
							commitCompose();
							mStrCompose = "";

							if(mIsKeyExtendedMode && SoftKeyboard.mUseAutoRecover) {
								mIsKeyExtendedMode = false;
								mKeypadView.refreshUi();
							}
						}
					} else {
						if(nAction == 0) {
							// Multi-tap happens only for a repeated tap on the same key within 800
							// ms of the previous release. With a release at 1000 ms, a tap at 1700
							// ms cycles the key's codes, and a tap at 1900 ms starts fresh.
							if(((nAction == mTouchCharacter.getPrevAction()) && !mNewKeyDown)
									&& ((touchTime - mPrevKeyUpTime) < 800)) {
								if(mTouchCharacter.getCodeLength() == 1) {
									mStrCompose = mTouchCharacter.composeString(nAction, mNewKeyDown);
								} else if (mTouchCharacter.isLastCodeIndex()) {
									mStrCompose = mTouchCharacter.composeString(nAction, mNewKeyDown);
									bDoubleClicked = true;
								} else {
									int LEN_STR;
									mTouchCharacter.increaseCode();

									bProcesDoubleJaeum = true;
									boolean bContinue = mTouchCharacter.isContinueCompose();
									mStrCompose = mTouchCharacter.composeString(nAction, mNewKeyDown);

									LEN_STR = mStrCompose.length();
									// When the syllable cannot continue, only the last character
									// is kept, so "ab" becomes "b".
									if(!bContinue) mStrCompose = mStrCompose.substring(LEN_STR - 1, LEN_STR);

									if(mTouchCharacter.isLastCodeIndex()) {
										bDoubleClicked = true;
									}
								}
							} else {
								if(!mTouchCharacter.isLocked()) {
									boolean  bNewKey = mNewKeyDown;

									if(mTouchCharacter.isLastCodeIndex()) {
										mTouchCharacter.resetCodeIndex();
									}

									mTouchCharacter.setPrevAction(nAction);

									// A consonant that cannot extend the current syllable commits
									// it and starts a new character.
									if(!TouchCharacterKo.isMoeum(nKeyDown) && !mTouchCharacter.isContinueCompose()) {
										commitCompose();
										mTouchCharacter.reset();
										mStrCompose = mTouchCharacter.composeString(nAction, mNewKeyDown);
									} else {
										// A double consonant is formed when the same key is tapped
										// twice in a row with hangul status 5 or above, code index
										// 0, and the taps are under 800 ms apart. In that case the
										// code advances instead of a new key starting.
										if(mPrevKeyUp == KEY_UP &&
												(mKeyDown == KEY_UP) &&
												(mPrevKeyDown != KEY_UP)) {
											int han_state;
											han_state = ((TouchCharacterKo)mTouchCharacter).getHanStatus();
											if(han_state >= 5 &&
													mTouchCharacter.mCodeIndex == 0) {
												if((touchTime - mPrevKeyUpTime) < 800) {
													mTouchCharacter.increaseCode();
													bNewKey = false;
													bProcesDoubleJaeum = true;													
												}
											}
										}

										mStrCompose = mTouchCharacter.composeString(nAction, bNewKey);
									}
								}
							}
							if(nKeyDown != 'm' && nKeyDown != 'l' && nKeyDown != 217) mTouchCharacter.resetCount();
						} else if(!mTouchMoved) {
							onTouchMoveHistory(touchX, touchY, touchTime);
						}
					}
				} else {
					if(nAction != -1) {
						commitCompose();
						mStrCompose = "";
						// 8000 commits the key label and 7999 commits the key's reference text.
						SoftKeyboard.gSoftKeyboard.commitText((nKeyDown == 8000) ? mKeyDown.getLabel() : mKeyDown.getRefText());

						if(mIsKeyExtendedMode && SoftKeyboard.mUseAutoRecover) {
							mIsKeyExtendedMode = false;
							mKeypadView.refreshUi();
						}
					}
				}
			}
		}

		// After a double-consonant step, mPrevKeyUp is cleared so a third tap cannot match the
		// pair again.
		if(!bProcesDoubleJaeum) {
			mPrevKeyUp = KEY_UP;
		} else {
			mPrevKeyUp = null;
		}

		if(bUpdatePrevKey) {
			mPrevKeyDown = mKeyDown;
		}

		// A valid action snapshots the character. An invalid one rolls mTouchCharacter back to the
		// last snapshot.
		if(!bInvalidKeyAction) {
			mTouchCharacterPrev.copy(mTouchCharacter);
		} else {
			mTouchCharacter.copy(mTouchCharacterPrev);
		}

		// A zero time puts any later release far outside the 800 ms window, so a finished
		// multi-tap or double-consonant step cannot chain into the next press.
		if(bDoubleClicked || bProcesDoubleJaeum) mPrevKeyUpTime = 0;
		else mPrevKeyUpTime = touchTime;

		mKeyDown = null;
		mKeyMove = null;

		mTouchCharacter.unlock();
		mAction = -1;
		mPrevTouchAction = -1;

		mJongReady = false;

		if(mKeypadView != null) {
			boolean bIsComposing = mTouchCharacter.isComposing();
			// The enter key shows 9201 while composing and 9200 otherwise. It is switched, with a
			// full redraw, only when it does not match.
			if(( bIsComposing && getEnterMode() != 9201) ||
					(!bIsComposing && getEnterMode() != 9200)) {
				changeEnterKey(bIsComposing);
				mKeypadView.refreshUi();
			} else if(mPrevKeyDown != null) {
				if(bUpdatePrevKey && !mIsAdditionalMode) {
					mKeypadView.refreshUi(mPrevKeyDown.getAreaRefresh());
					mKeypadView.refreshUi(mRectMenu03);
				} else {
					mKeypadView.refreshUi();
				}
			} else {
				mKeypadView.refreshUi();
			}
		}

		setAdditionalMode(false);

		if(bUpdateCompose) SoftKeyboard.gSoftKeyboard.updateComposing(mStrCompose);

		// The vowel icon is replaced only when the state changes. The state indexes both mKeyMoeum
		// and mStrMoeum, so it must stay within 0 to 2.
		int nMoeumState = ((TouchCharacterKo)mTouchCharacter).getNextMoeumState();
		if(nMoeumState != mOldMoeumState) {
			mOldMoeumState = nMoeumState;
			mMoeumKey.setKeyDrawableFore(mKeyMoeum[nMoeumState], mStrMoeum[nMoeumState]);
		}
	}

	@Override
	public void reset() {
		super.reset();

		mTouchCharacter.reset();
	}

	@Override
	public LinkedList<Key> getCurKeyList() {
		// Mode values other than 0 to 4 fall back to the base key list.
		if(mIsKeyExtendedMode) {
			switch(mKeyExtendedMode) {
			case 0: return mListKeyIcon0;
			case 1: return mListKeyIcon1;
			case 2: return mListKeyIcon2;
			case 3: return mListKeyIcon3;
			case 4: return mListKeyIcon4;
			}
		}
		return super.getCurKeyList();
	}
	
	@Override
	@SuppressLint("WrongCall")
	public void onDraw(Canvas canvas) {
		Key key;
		LinkedList<Key> list = getCurKeyList();
		for(int i=0; i<list.size(); i++) { 
			key = list.get(i);
			if(mKeyDown != null && mKeyDown == key) {
				// Moving keys get mAction so they can draw the direction of the motion.
				if(mKeyDown.isMovingKey() || mKeyDown.isMoveStateKey())
					key.onDraw(canvas, Key.KEY_STATUS.KS_DOWN, mAction);
				else
					key.onDraw(canvas, Key.KEY_STATUS.KS_DOWN);
			} else if(mKeyCurJong != null && mKeyCurJong == key) {
				key.onDraw(canvas, mIconJong);
			} else if(mIsAdditionalMode){
				if(mKeyMove != null && mKeyMove == key) {
					switch(key.getCode()[0]) {
					case 9860:
					case 9861:
					case 9862:	
					case 9863:
						key.onDraw(canvas, Key.KEY_STATUS.KS_DOWN);
						break;
					default:
						key.onDraw(canvas, Key.KEY_STATUS.KS_NORMAL);
						break;
					}
				} else {
					key.onDraw(canvas, Key.KEY_STATUS.KS_NORMAL);
				}
			} else {
				key.onDraw(canvas, Key.KEY_STATUS.KS_NORMAL);
			}
		}

		// frame around the enter key while a final consonant is pending
		if(mJongReady) {
			// The frame is inset by one pixel on each side so the lines stay inside the rectangle.
			int nLeft   = mRectMenu03.left + 1;
			int nTop    = mRectMenu03.top + 1;
			int nRight  = mRectMenu03.right - 1;
			int nBottom = mRectMenu03.bottom - 1;

			canvas.drawLine(nLeft,  nTop,    nRight, nTop,    mPaintNextEnter);
			canvas.drawLine(nRight, nTop,    nRight, nBottom, mPaintNextEnter);
			canvas.drawLine(nRight, nBottom, nLeft,  nBottom, mPaintNextEnter);
			canvas.drawLine(nLeft,  nBottom, nLeft,  nTop,    mPaintNextEnter);
		}
	}
}
