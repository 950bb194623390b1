package com.belravio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	@Test
	public void launchShowsTheMenuWithTheBestScoreKeptByOnStop() {
		RuntimeEnvironment.getApplication().getSharedPreferences("BelravioNumbo", Context.MODE_PRIVATE)
				.edit().putInt("bestScoreValue", 42).commit();
		Play.launch();
		assertTrue(Play.activity.getCurrentScreen() instanceof MainMenuScreen);
		assertEquals(42, Assets.bestScoreValue);
		assertTrue(Assets.numbo_ref != null && Assets.theme != null && Assets.mHelper != null);

		Assets.bestScoreValue = 77;
		Play.controller.pause().stop();
		Assets.bestScoreValue = 0;
		Play.launch();
		assertEquals(77, Assets.bestScoreValue);
	}
}
