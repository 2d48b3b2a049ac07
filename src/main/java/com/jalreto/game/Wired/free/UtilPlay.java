/*
 * Static helpers for play: a check for any active dot in StagePlay.gaDots, and a segment crossing
 * test.
 */
package com.jalreto.game.Wired.free;

public class UtilPlay {
	
	public static boolean anotherDotIsActive() {
		int len = StagePlay.gaDots.size();
		for(int i = 0; i < len; i++) {			
			if (StagePlay.gaDots.get(i).isActive) 
				return true;
		};
		return false;
	};
	
	// Tests whether segment [a1,a2] crosses segment [b1,b2]; parallel segments never do.
	public static final boolean segmentIntersect(ObjectDot a1, ObjectDot a2, ObjectDot b1, ObjectDot b2) {
		final float abX = a2.x - a1.x;
		final float abY = a2.y - a1.y;
		final float cdX = b2.x - b1.x;
		final float cdY = b2.y - b1.y;
		
		// A zero cross product means the directions are parallel, so no division happens.
		if (cdX * abY - cdY * abX != 0) {
			float alpha = ((b1.y - a1.y) * abX + (a1.x - b1.x) * abY) / (cdX * abY - cdY * abX);
			float beta = ((a1.y - b1.y) * cdX + (b1.x - a1.x) * cdY) / (abX * cdY - abY * cdX);
			// Both bounds are inclusive, so segments that only touch at an endpoint count as
			// crossing.
			if (alpha >= 0 && alpha <= 1 && beta >= 0 && beta <= 1) {
				return true;
			}
		}
		return false;
	}

}
