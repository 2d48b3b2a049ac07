/*
 * Reads single puzzle levels from a pack stream opened through GamePak. The stream holds packs
 * back to back, each made of a table of PACKSIZE two-byte offsets followed by level data. getLevel
 * skips whole packs, uses the table to jump to one level, and decodes its dots, connections,
 * solutions and difficulty into a ClassLevel. On an IOException it prints the trace and returns
 * null.
 */
package com.jalreto.game.Wired.free;

import com.jalreto.game.engine.GamePak;

import java.io.DataInputStream;
import java.io.IOException;

public final class ManagerLevels {
	/**
	 * Number of offset-table entries per pack; level indexes 0 to 99 are addressed through them.
	 */
	public static final int PACKSIZE = 100;
	public static final int PACKS = 80;

	private static int[] packs;

	static {
		// Entry i holds i for 1 to 79, while entry 0 keeps the array default of 0, which is the id
		// getLevel opens.
		packs = new int[PACKS];
		packs[1] = 1;
		packs[2] = 2;
		packs[3] = 3;
		packs[4] = 4;
		packs[5] = 5;
		packs[6] = 6;
		packs[7] = 7;
		packs[8] = 8;
		packs[9] = 9;
		packs[10] = 10;
		packs[11] = 11;
		packs[12] = 12;
		packs[13] = 13;
		packs[14] = 14;
		packs[15] = 15;
		packs[16] = 16;
		packs[17] = 17;
		packs[18] = 18;
		packs[19] = 19;
		packs[20] = 20;
		packs[21] = 21;
		packs[22] = 22;
		packs[23] = 23;
		packs[24] = 24;
		packs[25] = 25;
		packs[26] = 26;
		packs[27] = 27;
		packs[28] = 28;
		packs[29] = 29;
		packs[30] = 30;
		packs[31] = 31;
		packs[32] = 32;
		packs[33] = 33;
		packs[34] = 34;
		packs[35] = 35;
		packs[36] = 36;
		packs[37] = 37;
		packs[38] = 38;
		packs[39] = 39;
		packs[40] = 40;
		packs[41] = 41;
		packs[42] = 42;
		packs[43] = 43;
		packs[44] = 44;
		packs[45] = 45;
		packs[46] = 46;
		packs[47] = 47;
		packs[48] = 48;
		packs[49] = 49;
		packs[50] = 50;
		packs[51] = 51;
		packs[52] = 52;
		packs[53] = 53;
		packs[54] = 54;
		packs[55] = 55;
		packs[56] = 56;
		packs[57] = 57;
		packs[58] = 58;
		packs[59] = 59;
		packs[60] = 60;
		packs[61] = 61;
		packs[62] = 62;
		packs[63] = 63;
		packs[64] = 64;
		packs[65] = 65;
		packs[66] = 66;
		packs[67] = 67;
		packs[68] = 68;
		packs[69] = 69;
		packs[70] = 70;
		packs[71] = 71;
		packs[72] = 72;
		packs[73] = 73;
		packs[74] = 74;
		packs[75] = 75;
		packs[76] = 76;
		packs[77] = 77;
		packs[78] = 78;
		packs[79] = 79;
	}

	public static ClassLevel getLevel(int pack, int level) {
		ClassLevel result = null;
		try {
			int i;

			DataInputStream stream = GamePak.getStreamEx(packs[0]);
			// skip the preceding packs: offset table and level data of each
			for (i = 0; i < pack; i++) {
				// Skips the first 99 entries; the 100th holds the length of the pack's level data,
				// which is skipped next.
				stream.skipBytes(2 * 99);
				stream.skipBytes(stream.readShort());
			}
			if (level > 0) {
				// Table entry level-1 holds the level's offset into the data. For level 3, it
				// skips 4 bytes and reads entry 2 (say 120), then skips 120 plus 194 bytes of
				// remaining table, landing 120 bytes into the data. Level 0 has no entry and
				// starts at offset 0.
				stream.skipBytes(2 * (level - 1));
				stream.skipBytes(stream.readShort() + 2 * (PACKSIZE - level));
			} else {
				stream.skipBytes(2 * PACKSIZE);
			}
			// Counts are read as signed bytes, so each list can hold at most 127 entries.
			byte nbDots = stream.readByte();
			int[][] dots = new int[nbDots][4];
			for (i = 0; i < nbDots; i++) {
				dots[i][0] = stream.readShort(); // X
				dots[i][1] = stream.readShort(); // y
				dots[i][2] = stream.readByte();
				dots[i][3] = stream.readByte();
			}

			byte nbConnexions = stream.readByte();
			int[][] connexions = new int[nbConnexions][2];
			for (i = 0; i < nbConnexions; i++) {
				connexions[i][0] = stream.readByte(); // X
				connexions[i][1] = stream.readByte(); // Y
			}

			byte nbSolutions = stream.readByte();
			int[][] solutions = new int[nbSolutions][3];
			int source;
			// Each solution saves a dot's old position and index, then overwrites the dot with the
			// new position read from the stream.
			for (i = 0; i < nbSolutions; i++) {
				// Indexes into dots, so it must be below nbDots. The old position is copied before
				// the two reads overwrite it, so each solution keeps the position first read for
				// that dot and dots ends with the new one.
				source = stream.readByte();
				solutions[i][0] = dots[source][0];
				solutions[i][1] = dots[source][1];
				solutions[i][2] = source;
				dots[source][0] = stream.readShort();
				dots[source][1] = stream.readShort();
			}
			short difficulty = stream.readShort();
			stream.close();

			result = new ClassLevel(dots, connexions, solutions, difficulty);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
