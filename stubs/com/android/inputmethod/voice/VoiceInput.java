/*
 * Stand-in for the voice-input library's VoiceInput, which no registry serves. It hands the work
 * to Android's own SpeechRecognizer: the recognised texts go to UiListener.onVoiceResults, and an
 * error or a tap on its view (cancel) goes to UiListener.onCancelVoice.
 */
package com.android.inputmethod.voice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceInput implements RecognitionListener {

	public interface UiListener {
		void onVoiceResults(List<String> candidates, Map<String, List<CharSequence>> alternatives);

		void onCancelVoice();
	}

	private final Context mContext;
	private final UiListener mUiListener;
	private final TextView mView;
	private SpeechRecognizer mRecognizer;

	public VoiceInput(Context context, UiListener uiListener) {
		mContext = context;
		mUiListener = uiListener;
		mView = new TextView(context);
		mView.setGravity(Gravity.CENTER);
		mView.setMinHeight(200);
		mView.setText("Speak now");
		mView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancel();
			}
		});
	}

	public View getView() {
		return mView;
	}

	public void startListening(FieldContext context, boolean swipe) {
		if (mRecognizer == null) {
			mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
			mRecognizer.setRecognitionListener(this);
		}
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, context.mSelectedLanguage);
		mView.setText("Speak now");
		mRecognizer.startListening(intent);
	}

	public void cancel() {
		if (mRecognizer != null)
			mRecognizer.cancel();
		mUiListener.onCancelVoice();
	}

	public void onConfigurationChanged() {
	}

	public void logVoiceInputDelivered(int length) {
	}

	/**
	 * This stub passes on only the final results, and its alternatives map is always empty,
	 * whereas the library's VoiceInput also reports alternatives for the recognised words.
	 */
	public void onResults(Bundle results) {
		ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		mUiListener.onVoiceResults(texts != null ? texts : new ArrayList<String>(),
				new HashMap<String, List<CharSequence>>());
	}

	public void onError(int error) {
		mUiListener.onCancelVoice();
	}

	public void onReadyForSpeech(Bundle params) {
	}

	public void onBeginningOfSpeech() {
		mView.setText("Listening");
	}

	public void onRmsChanged(float rmsdB) {
	}

	public void onBufferReceived(byte[] buffer) {
	}

	public void onEndOfSpeech() {
	}

	public void onPartialResults(Bundle partialResults) {
	}

	public void onEvent(int eventType, Bundle params) {
	}
}
