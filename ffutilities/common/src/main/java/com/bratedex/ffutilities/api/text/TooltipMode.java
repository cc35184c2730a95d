package com.bratedex.ffutilities.api.text;

/**
 * Controls whether a tooltip is shown always, only while holding Shift, or not at all.
 */
public enum TooltipMode {
	/** Always show the tooltip. */
	BASIC,
	/** Show the tooltip only while Shift is held. */
	ALT,
	/** Never show the tooltip. */
	NEITHER;

	/**
	 * Determine whether this tooltip mode should show, given the current Shift state.
	 *
	 * @param shiftDown {@code true} if the Shift key is currently held
	 * @return {@code true} if the tooltip should be displayed
	 */
	public boolean shouldShow(boolean shiftDown) {
		// No default branch: adding an enum constant fails compilation here until it gets a case.
		return switch (this) {
			case BASIC -> true;
			case ALT -> shiftDown;
			case NEITHER -> false;
		};
	}
}
