/*
 * Turns touches on a view into TouchEvents on the logical screen. Only ACTION_DOWN and ACTION_UP
 * are kept, so moves and extra pointers are dropped. Each kept touch is scaled by the ratio of
 * logical size to view size and queued until getTouchEvents drains it.
 */
package com.belravio.framework.implementation;

import android.view.MotionEvent;
import android.view.View;

import com.belravio.framework.Input;

import java.util.ArrayList;
import java.util.List;

/** Collects presses and releases on the view, scaled from its pixels to the logical screen. */
public class AndroidInput implements Input, View.OnTouchListener {
	private final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	private final int width;
	private final int height;

	public AndroidInput(View view, int width, int height) {
		this.width = width;
		this.height = height;
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
			TouchEvent touchEvent = new TouchEvent();
			touchEvent.type = action == MotionEvent.ACTION_DOWN ? TouchEvent.TOUCH_DOWN
					: TouchEvent.TOUCH_UP;
			// For example, with a logical width of 800, a touch at x 200 on a 400-pixel-wide view
			// gives 200 * 800 / 400 = 400; the int cast truncates any fraction.
			touchEvent.x = (int) (event.getX() * width / view.getWidth());
			touchEvent.y = (int) (event.getY() * height / view.getHeight());
			touchEvents.add(touchEvent);
		}
		// Returning true consumes every event, ignored ones included, so the view keeps receiving
		// the rest of the gesture.
		return true;
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		// Copying and then clearing hands each event out once; a second call with no new touches
		// returns an empty list.
		List<TouchEvent> events = new ArrayList<TouchEvent>(touchEvents);
		touchEvents.clear();
		return events;
	}
}
