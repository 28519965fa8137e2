package com.syratro.artfotogrid.singlefinger;

/**
 * A touch point in raw screen coordinates.
 */
class Point {
	int x;
	int y;

	Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
