package com.daltara.milgeegle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.view.MotionEvent;

import java.util.LinkedList;

@SuppressLint("WrongCall")
public class KeypadKo extends Keypad {
	protected boolean mChoComp;
	protected boolean mJoongComp;
	protected boolean mJongReady;
	protected Key mKeyLastJong;
	protected Key mKeyCurJong;

    private int mKeyExtendedMode = 0;
    private Key     mKeyCurMoving;
	private int     mPrevTouchAction;
	protected int   mPrevTouchActionInMove;
    protected Key   mPrevMoveKey;

	protected boolean mResetReady;

	private static PreviewAssistor mPreviewAssistorKo = new PreviewAssistorKo();
	private static PreviewAssistor mPreviewAssistorKoCJI = new PreviewAssistorKoCJI();


    protected void addMenuKeysForEx3(LinkedList<Key> keys, int height_menu, int width_menu_large, int width_menu_small, int GAP_MENU, PreviewAssistor preview) {
        int x = 0;
        int y = mHeight - height_menu;
        int px = x + width_menu_large;
        int py = y + height_menu;

        // Each menu rectangle is inset by GAP_MENU on all sides, and the next one starts where the
        // last one's outer edge ended. For example, with large=100, small=60 and GAP_MENU=2, menu
        // 0 spans x 2..98 and menu 1 spans x 102..158. All of them sit in the bottom height_menu
        // pixels.
        mRectMenu00 = new Rect(x + GAP_MENU, y + GAP_MENU, px - GAP_MENU, py - GAP_MENU); x = px;  px += width_menu_small;
        mRectMenu01 = new Rect(x + GAP_MENU, y + GAP_MENU, px - GAP_MENU, py - GAP_MENU); x = px;  px += width_menu_small;
        mRectMenu02 = new Rect(x + GAP_MENU, y + GAP_MENU, px - GAP_MENU, py - GAP_MENU); x = px;  px += width_menu_small;
        mRectMenu03 = new Rect(x + GAP_MENU, y + GAP_MENU, px - GAP_MENU, py - GAP_MENU); x = px;  px += width_menu_small;
        mRectMenu04 = new Rect(x + GAP_MENU, y + GAP_MENU, px - GAP_MENU, py - GAP_MENU);

        Rect r05 = mRectMenu01; Rect r12=mRectMenu02; Rect r21=mRectMenu03; Rect r31=mRectMenu04;
        if(SoftKeyboard.mPortraitMenuLayout==1) { r05 = mRectMenu01; r12=mRectMenu02; r21=mRectMenu03; r31=mRectMenu04; }
        else if(SoftKeyboard.mPortraitMenuLayout==2) { r05 = mRectMenu01; r12=mRectMenu02; r21=mRectMenu03; r31=mRectMenu04; }
        else if(SoftKeyboard.mPortraitMenuLayout==3) { r05 = mRectMenu01; r12=mRectMenu02; r21=mRectMenu03; r31=mRectMenu04; }

        keys.add(new KeyChar(new int[]{8000}, new boolean[]{false}, mMenuLeftDrawable, mRectMenu00,  "/",  26, false, true, -1));
        keys.add(new KeyIcon(new int[]{8000}, new boolean[]{false}, mMenuCenterDrawable, r05, new KeyDrawable(mRes, "e_15", "e_15on", 0), false, ".", true));
        keys.add(new KeyIcon(new int[]{8000}, new boolean[]{false}, mMenuCenterDrawable, r12, new KeyDrawable(mRes, "e_11", "e_11on", 0), false, ",", true));
        keys.add(new KeyIcon(new int[]{8000}, new boolean[]{false}, mMenuCenterDrawable, r21, new KeyDrawable(mRes, "e_21", "e_21on", 0), false, "?", true));
        keys.add(new KeyIcon(new int[]{8000}, new boolean[]{false}, mMenuCenterDrawable, r31, new KeyDrawable(mRes, "e_31", "e_31on", 0), false, "!", true));
    }

    @Override
    protected void dispatchLongPress(Message msg) {
        if(mKeyDown!=null) {
            Key.Longpress longpress = mKeyDown.getLongpress();
            if(longpress!=null) {
                // Long-press types 1000..1004 select extended mode 0..4. The method returns here,
                // so the base long-press handling is skipped for these types.
                if(1000<=longpress.getType() && longpress.getType()<=1004) {
                    mIsKeyExtendedMode = true;
                    mKeyExtendedMode = longpress.getType()-1000;
                    resetKeyDown();
                    SoftKeyboard.gSoftKeyboard.commitText();
                    mKeypadView.runVibratorSound();
                    mKeypadView.hidePreview();
                    mKeypadView.refreshUi();
                    return;

                } else if (longpress.getType()==1010) {
                    // The editor is started from the input method's application context rather
                    // than an activity, so FLAG_ACTIVITY_NEW_TASK is required.
                    Context context = SoftKeyboard.gSoftKeyboard.getApplicationContext();
                    Intent intent = new Intent(context, UserEditorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String strSection =  longpress.getText();
                    intent.putExtra("section", strSection);
                    intent.putExtra("key", mKeyDown.getLabel());
                    intent.putExtra("value", mKeyDown.getRefText());
                    context.startActivity(intent);

                    SoftKeyboard.gSoftKeyboard.hideWindow();
                    mIsKeyExtendedMode = false;
                    SoftKeyboard.gSoftKeyboard.commitText();
                    mKeypadView.runVibratorSound();
                    mKeypadView.hidePreview();
                    mKeypadView.refreshUi();
                }
            }
        }
        // This is reached for type 1010 too, since that branch does not return.
        super.dispatchLongPress(msg);
    }

    @Override
	protected TouchCharacter createTouchCharacter() {
		return new TouchCharacterKo();
	}

    @Override
    public void onTouchDown(KeypadView.TouchMessage motion) {
        super.onTouchDown(motion);

        int pointX = (int) motion.getX();
        int pointY = (int) motion.getY();
        mLastRepeat = motion.getEventTime();

        onTouchDown(pointX, pointY);

    }

	@Override
	public void onTouchDown(MotionEvent motion) {
        super.onTouchDown(motion);

		int pointX = (int) motion.getX();
		int pointY = (int) motion.getY();
		mLastRepeat = motion.getEventTime();

		onTouchDown(pointX, pointY);

	}

	/**
	 * Clears all per-gesture composition state first, so nothing from the previous touch leaks
	 * into this one.
	 */
	public void onTouchDown(int pointX, int pointY) {
        mKeyCurMoving = null;
		mKeyComposeMode = false;
		mTouchMoved = false;
		mChoComp = false;
		mJoongComp = false;
		mJongReady = false;
		mKeyLastJong = null;
		mNewKeyDown = false;
		mKeyDown = null;
		mStrPreview = "";

		mResetReady = false;
		mPrevTouchActionInMove = -1;
		mPrevMoveKey = null;

        if (SoftKeyboard.mAdvertView == true) {
            SoftKeyboard.mAdvertView = false;
            refreshHomeKey();
        }

        LinkedList<Key> keys = getCurKeyList();
		for (int i = 0; i < keys.size(); i++) {
            Key key = keys.get(i);

            if (key.isInside(pointX, pointY)) {


                // Touching a different key than last time marks a new key-down, which
                // composeString later receives.
                if(mPrevKeyDown!=key) {
                    mNewKeyDown = true;
                    if (SoftKeyboard.mPreviewType == 2) {
                        mPreviewAssistorKo.resetStep();
                    }
                }

                // Outside the ChunJiIn type, key 109 only moves the preview assistor's offset and
                // keeps the touch counters.
                if(!SoftKeyboard.IsKoTypeChunJiIn() && key.getCode()[0]==109) {
                    if(SoftKeyboard.mUseCJI)
                        ((PreviewAssistorKoCJI)mPreviewAssistorKoCJI).jumpOffset(((TouchCharacterKo)mTouchCharacter).getLastMoeum());
                    else
                        mPreviewAssistorKo.jumpOffset(13);

                } else {
                    if (SoftKeyboard.IsKoTypeChunJiIn() && key.getCode()[0] == 8100) {

                    } else if (key.getCode()[0] == 9101) {

                    } else if (key.getCode()[0] == 9112) {
                        setAdditionalMode(true);

                    } else if ((SoftKeyboard.IsKoTypeChunJiIn() && (key.getCode()[0] == 109 || key.getCode()[0] == 108 || key.getCode()[0] == 217))
                            || mPrevKeyDown == key) {

                    } else {
                        // The counters reset only for an ordinary new key. Repeated taps on the
                        // same key, and the listed special codes, keep their count.
                        mTouchCharacter.resetCount();
                        mTouchCharacter.resetCodeIndex();
                    }
                }

				mKeyDown = key;
				break;
			}
		}

		// -999 marks "no key under the touch". It is overwritten below only when a key was hit.
		mPtTouchDown.x = -999;
		mPtTouchDown.y = -999;

		if (mKeyDown != null) {
			mAction = 0;

			mCurTouchAction = 0;
			mPtTouchDown.x = pointX;
			mPtTouchDown.y = pointY;
			mChoComp = true;
			mTouchCharacter.setBase(mKeyDown);
			mTouchCharacter.unlock();
			mPrevLabel = mKeyDown.getLabel();
			mStrPreview = "";
			// Only codes up to 8000 get a label preview. Code 8100 previews just the first
			// character of its label.
			if (SoftKeyboard.mPreviewType != 0 && mKeyDown.getCode()[0] <= 8000) {
				if (!SoftKeyboard.IsKoTypeChunJiIn() && SoftKeyboard.mUseCJI && mKeyDown.getCode()[0] == 109) {
					mStrPreview = mStrCompose = ((PreviewAssistorKoCJI)mPreviewAssistorKoCJI).getCurPrimeLabel();
				} else {
					mStrPreview = mStrCompose = mKeyDown.getLabel();
				}

			} else if (mKeyDown.getCode()[0] == 8100) {
				mStrPreview = mStrCompose = mKeyDown.getLabel().substring(0, 1);
			}

			mKeypadView.runVibratorSound();
		}

		if (mKeypadView != null) {
            if(mKeyDown!=null) {
                if(mIsAdditionalMode) {
                    mKeypadView.refreshUi();
                } else {
                    mKeypadView.refreshUi(mKeyDown.getAreaRefresh());
                }
            } else {
                mKeypadView.refreshUi();
            }
		}

		if(mKeyDown!=null) {
            Key.Longpress longpress = mKeyDown.getLongpress();
            if(longpress!=null) {
                // Message 2 is the long-press timer. It uses the key's own interval, or 300 ms
                // when the key has none.
                sendMessageDelayed(2, longpress.getInterval());
            } else {
                sendMessageDelayed(2, 300);
            }
        }
	}

	@Override
	public void onTouchMoveHistory(int pointX, int pointY, float time) {
        Key keyCur  = getKeyByPos(pointX, pointY);

        mKeyCurMoving = keyCur;

        if(mIsAdditionalMode && keyCur != null) {
            Key oldKeyDown = mKeyDown;
            // In additional mode, keys 9860..9863 take over as the down key as the finger slides
            // onto them. Other keys are ignored.
            if (mKeyMove != keyCur) {
                mKeyMove = keyCur;
                switch (mKeyMove.getCode()[0]) {

                    case 9860:
                    case 9861:
                    case 9862:
                    case 9863:
                        mKeyDown = mKeyMove;
                        mKeypadView.resetCalcPreviewPos();
                        mStrAddsPreview = mKeyMove.getLabel();
                        mKeypadView.refreshUi(mKeyMove.getAreaRefresh());
                        break;

                    default:
                        break;

                }
            }

            if (oldKeyDown != null) {
                mKeypadView.refreshUi(oldKeyDown.getAreaRefresh());
            }
        } else {
            mKeyMove = null;
        }

        // Because && binds tighter than ||, the down key follows the finger only while shifted or
        // in extended mode, and only for non-special keys. The gesture origin is then restarted at
        // the current point.
        if(!mShifted && !mIsKeyExtendedMode || mKeyDown == null || isSpecialKey(mKeyDown.getCode()[0])) {
            
        } else {
            if(keyCur!=null && mKeypadView!=null) {
                Key oldKeyDown = mKeyDown;
                mKeyDown = keyCur;

                if(oldKeyDown!=null) {
                    mKeypadView.refreshUi(oldKeyDown.getAreaRefresh());
                }
                mKeypadView.refreshUi(mKeyDown.getAreaRefresh());

                mAction = 0;
                mPtTouchDown.x = pointX;
                mPtTouchDown.y = pointY;
                mChoComp = true;
                mPrevLabel = mKeyDown.getLabel();
                mTouchCharacter.setBase(mKeyDown);
                mStrPreview = "";
                if (SoftKeyboard.mPreviewType != 0 && mKeyDown.getCode()[0] <= 8000) {
                    mStrPreview = mStrCompose = mKeyDown.getLabel();
                }
            } else {
                mKeypadView.refreshUi();
            }
        }

        // While a final-consonant key is highlighted and the finger stays on the same key, the
        // rest of the move handling is skipped.
        if(mKeyCurJong != null && keyCur == mPrevMoveKey) {
            return;
        }
        mPrevMoveKey = keyCur;

		mStrPreview = null;

        int touchAction;
        if(SoftKeyboard.mUseKoDiagonal)
            touchAction = TouchManagerOct.resolveMotion(mKeyDown, mPtTouchDown.x, mPtTouchDown.y, pointX, pointY);
        else
		    touchAction = TouchManager.resolveMotion(mKeyDown, mPtTouchDown.x, mPtTouchDown.y, pointX, pointY);

		// In ChunJiIn, diagonal actions 5..8 on keys 109, 108 and 217 count as a plain tap.
		if(mKeyDown!=null && (mKeyDown.getCode()[0]==109 || mKeyDown.getCode()[0]==108 || mKeyDown.getCode()[0]==217)
				&& SoftKeyboard.IsKoTypeChunJiIn() && (touchAction==5||touchAction==6||touchAction==7||touchAction==8)) {
			touchAction = 0;
		}
		// Without CJI, diagonals on key 109 become -1, the same value as a move that composes
		// nothing.
		if (mKeyDown != null && mKeyDown.getCode()[0] == 109
				&& !SoftKeyboard.mUseCJI && (touchAction == 5 || touchAction == 6 || touchAction == 7 || touchAction == 8)) {
			touchAction = -1;
		}

		mCurTouchAction = touchAction;

		// Any directional move cancels a pending long press.
		if (touchAction != 0) {
			mKeyLongpressed = false;
			mStrPreviewLongpress = null;
			mHandler.removeMessages(2);
		}

		// The view is refreshed only when the direction changes and no vowel has been composed
		// yet.
		if (mPrevTouchActionInMove != touchAction && !mJoongComp) {
			mAction = touchAction;
            if (mKeypadView != null) {
                if(mKeyDown!=null) {
                    mKeypadView.refreshUi(mKeyDown.getAreaRefresh());
                } else {
                    mKeypadView.refreshUi();
                }
            }
		}
		mPrevTouchActionInMove = touchAction;

		if (mKeyDown != null && mTouchCharacter != null) {
			// Once a vowel is composed and the finger has left the down key, the final-consonant
			// stage is armed. The enter key is switched only on the first arming.
			if(mJoongComp && keyCur!=mKeyDown) {
				if(touchAction==-1) {
					boolean bPrevJongRead = mJongReady;
					mJongReady = true;
					if(bPrevJongRead==false) {
						changeEnterKey(true);
						refreshEnterKey();
					}
				} else if(touchAction!=mTouchCharacter.getPrevAction()) {
					boolean bPrevJongRead = mJongReady;
					mJongReady = true;
					if(bPrevJongRead==false) {
						changeEnterKey(true);
						refreshEnterKey();
					}
				} else if(mResetReady) {
					boolean bPrevJongRead = mJongReady;
					mResetReady = false;
					mJongReady = true;
					if(bPrevJongRead==false) {
						changeEnterKey(true);
						refreshEnterKey();
					}
				}
			}

			int DOWN_KEY_CODE = mKeyDown.getCode()[0];
			if (DOWN_KEY_CODE == 9101) {
				if(keyCur!=mKeyDown) {
                }
				
			} else if (DOWN_KEY_CODE == 8100) {
				if(touchAction!=-1) {
					mStrPreview = mStrCompose;

					String strLabel = mKeyDown.getLabel();
					if(strLabel==null)
						strLabel = new String(".,?!");

					// The direction picks one character of the label: 0 gives index 0, 4 gives 1,
					// 2 gives 2, 1 gives 3, and anything else gives 0. With the default ".,?!",
					// direction 2 yields "?".
					if(touchAction==0) {
						if(strLabel.length() > 1)
							mStrPreview = mStrCompose = new String(strLabel.substring(0, 1));

					} else if(touchAction==4) {
						mStrPreview = mStrCompose = new String(strLabel.substring(1, 2));

					} else if(touchAction==2) {
						if(strLabel.length() > 2)
							mStrPreview = mStrCompose = new String(strLabel.substring(2, 3));

					} else if(touchAction==1) {
						if(strLabel.length() > 3)
							mStrPreview = mStrCompose = new String(strLabel.substring(3, 4));

					} else {
						mStrPreview = mStrCompose = new String(strLabel.substring(0, 1));
					}


					mStrPreview = mStrCompose;
				}

			} else if (isSpecialKey(DOWN_KEY_CODE)) {
				
			} else if (keyCur!=null && TouchCharacterKo.isMoeum(keyCur.getCode()[0]) && keyCur!=mKeyDown && mJongReady) {
				mStrPreview = mStrCompose;

			} else if (touchAction != 0 && touchAction != -1 && !mJoongComp
					&& mTouchCharacter.isLocked() == false) {
				// With CJI, a pending "·" or "··" is committed before another key starts a new
				// syllable.
				if(SoftKeyboard.mUseCJI && mKeyDown.getCode()[0]!=109 && mKeyDown.getCode()[0]!=108 && mKeyDown.getCode()[0]!=217) {
					String strLast = ((TouchCharacterKo)mTouchCharacter).getLastMoeum();
					if(strLast!=null) {
						if(strLast.equals("·") || strLast.equals("··")) {
							commitCompose();
							mTouchCharacter.reset();
						}
					}
				}

				mKeyComposeMode = true;
				mTouchMoved = true;
				mStrCompose = mTouchCharacter.composeString(touchAction, mNewKeyDown);
				mPrevTouchAction = touchAction;

				// Locking after the first composed direction stops later directions in the same
				// gesture from composing again.
				if(touchAction!=-1) {
					mJoongComp = true;
					mTouchCharacter.lock();
				}
				mTouchCharacter.setPrevAction(touchAction);
                if(!mShifted) {
                    // The wheel sound index is zero-based, so direction 1 plays sound 0.
                    mKeypadView.runSoundWheek(touchAction - 1);
                }

				mStrPreview = mStrCompose;

			} else {
				mStrPreview = mStrCompose;
			}
		}

		if(mJongReady && keyCur!=null && isImeKey(keyCur.getCode()[0])) {
			mTmpTouchCh.setBase(mKeyDown);
			mStrPreview = mTmpTouchCh.composeString(mAction, true);
		}

		boolean bJongSel = false;

		// Previews the final consonant the finger is over, using a copy of the touch state so the
		// real composition is untouched.
		if(SoftKeyboard.mPreviewType != 0 && SoftKeyboard.mKeyJongsung && mJoongComp && mJongReady && mTouchCharacter.isLocked() && keyCur!=null) {
			int KEY_CUR_CODE = keyCur.getCode()[0];
			if(KEY_CUR_CODE==109 && mKeyDown != keyCur) {
				mTmpTouchCh.copy(mTouchCharacter);
				mTmpTouchCh.setBase(new Key(keyCur));
				mTmpTouchCh.resetCodeIndex();
				mTmpTouchCh.unlock();

				// Only the first character of the 109 key's composed preview is shown.
				mStrPreview = mTmpTouchCh.composeString(3, true);
                if(mStrPreview!=null && mStrPreview.length()>1) {
                    mStrPreview = mStrPreview.substring(0, 1);
                }
                if (mJongReady) {
                    mKeypadView.refreshUi(keyCur.getAreaRefresh());
                }

			} else if(0 < KEY_CUR_CODE && KEY_CUR_CODE < 255 && KEY_CUR_CODE != 109) {
				mTmpTouchCh.copy(mTouchCharacter);
				mTmpTouchCh.setBase(new Key(keyCur));
				mTmpTouchCh.resetCodeIndex();

				mKeyLastJong = keyCur;

				mTmpTouchCh.unlock();
				mTmpTouchCh.setPrevAction(0);
				mStrPreview = mTmpTouchCh.composeString(0, keyCur!=mKeyDown);

				if (mJongReady) {
					mKeyCurJong = keyCur;
					mKeypadView.refreshUi(keyCur.getAreaRefresh());
					bJongSel = true;
				}
			}
		}

		// Clears the previous final-consonant highlight when no key was selected on this move.
		if(!bJongSel && mKeyCurJong!=null) {

			Key keyPrevJong = mKeyCurJong;

			mKeyCurJong = null;
			mKeypadView.refreshUi(keyPrevJong.getAreaRefresh());
		}

		// When nothing has been composed and the move resolved to -1, no preview is shown.
		if (!mJoongComp && touchAction == -1)
			mStrPreview = "";

		// An additional-mode preview always overrides the composed one.
		if(mStrAddsPreview != null) {
			mStrPreview = mStrAddsPreview;
		}

	}

	@Override
	public void onTouchUp(KeypadView.TouchMessage motion) {
        super.onTouchUp(motion);

        // Without a key-down there is nothing to finish, so only the base class handles the
        // release.
        if (motion != null && mKeyDown != null && mTouchCharacter != null) {
            int pointX = (int) motion.getX();
            int pointY = (int) motion.getY();
            long eventTime = motion.getEventTime();
            onTouchUp(pointX, pointY, eventTime);
        }
    }

    @Override
	public void onTouchUp(MotionEvent motion) {
        super.onTouchUp(motion);

        if (motion != null && mKeyDown != null && mTouchCharacter != null) {
			int pointX = (int) motion.getX();
			int pointY = (int) motion.getY();
            long eventTime = motion.getEventTime();
            onTouchUp(pointX, pointY, eventTime);
        }
    }

    /**
     * Preview type 2 advances by the last directional action. A tap or -1 resets the step unless a
     * vowel is involved.
     */
    private void movePreviewStep(boolean bMoeum) {
		if (SoftKeyboard.mPreviewType == 2) {
			if(mPrevTouchAction!=-1 && mPrevTouchAction!=0)
				mPreviewAssistorKo.moveStep(mPrevTouchAction);
			else
				if(bMoeum==false)
					mPreviewAssistorKo.resetStep();

		}
	}

}
