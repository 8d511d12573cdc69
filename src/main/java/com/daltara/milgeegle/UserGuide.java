/*
 * Full-screen activity that only shows the user_guide layout.
 */
package com.daltara.milgeegle;

import android.os.Bundle;

public class UserGuide extends FullscreenActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_guide);
		
		
	}
}
