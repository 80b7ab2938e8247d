/*
 * Turns a double into display text for a module format: a plain number with a set count of
 * decimals, or a clock-style time read from a value in seconds. formatValue records the sign,
 * formats the absolute value, then puts a leading minus back. Several time formats first pass the
 * value through round, which adds half a unit at the requested decimals and truncates. Codes with
 * no case, including NONE and both date-time codes, give an empty string, still prefixed with a
 * minus for negative input.
 */
package com.bellevel.powerapp.utils;

public final class Utils {
	
	/**
	 * Half a unit, added before a cast to long, so positive values round half up instead of
	 * truncating.
	 */
	private static final double PRECISION = 0.5;

	public static class ModuleFormat {
		public static final int NONE = 0;
		public static final int VALUE = 1;
		public static final int TIME_HMMSSHH = 2;
		public static final int TIME_HHMMSST = 3;
		public static final int TIME_HMMSS = 4;
		public static final int TIME_MMSSHH = 5;
		public static final int TIME_MMSS = 6;
		public static final int TIME_SSHH = 7;
		public static final int TIME_DATETIME = 8;
		public static final int TIME_DATETIME_TTT = 9;
	}

	public static String formatValue(double value, byte format, byte f_dec) {
		if (Double.isInfinite(value) || Double.isNaN(value))
			return "-";

		boolean neg = false;
		// The sign comes from the rounded value, so -0.4 and -0.5 round to 0 and show no minus,
		// while -0.6 rounds to -1 and does.
		if (Math.round(value) < 0) {
			neg = true;
		}
		value = Math.abs(value);


		String s = "";
		switch (format) {
		case ModuleFormat.VALUE:
			if (f_dec > 0)
				s = String.format("%." + f_dec + "f", value).replace(",", ".");
			else
				s = String.valueOf((long)(value + PRECISION));
			break;
		case ModuleFormat.TIME_HMMSSHH: // h:mm:ss:hh
		{
			// Hours are not capped and hundredths are truncated: 3725.678 gives h 1, m 2, s 5, hs
			// 67, so "1:02:05:67".
			long seconds = (long)Math.floor(value);
			int h = (int) (seconds / 3600);
			int m = (int)((seconds - (h * 3600)) / 60);
			int s1 = (int)(seconds % 60);
			int hs = (int)((value - seconds)*100);

			StringBuilder t = new StringBuilder();
			t.append(h);
			t.append(":");
			if(m<10) 
				t.append("0");
			t.append(m);
			t.append(":");
			if (s1<10)
				t.append("0");
			t.append(s1);
			t.append(":");
			if(hs<10)
				t.append("0");
			t.append(hs);
			s = t.toString();
		}
		break;
		case ModuleFormat.TIME_HHMMSST: // hh:mm:ss.t
		{			
			long seconds = (long)Math.floor(value);
			int h = (int) (seconds / 3600);
			int m = (int)((seconds - (h * 3600)) / 60);
			int s1 = (int)(seconds % 60);
			// f_dec fraction digits, truncated and later zero-padded to f_dec width: 61.25 with
			// f_dec 1 gives 2, so "00:01:01.2".
			int hs = (int)(Math.floor((value-seconds)*Math.pow(10, f_dec)));

			StringBuilder t = new StringBuilder();
			if(h<10)
				t.append("0");
			t.append(h);
			t.append(":");
			if(m<10)
				t.append("0");
			t.append(m);
			t.append(":");
			if(s1<10)
				t.append("0");
			t.append(s1);
			if (f_dec > 0) {
				t.append(".");
				t.append(String.format("%0" + f_dec + "d", hs));
			}
			s = t.toString();
		}
		break;
		case ModuleFormat.TIME_HMMSS: // h:mm:ss
		{

			// The cast drops any fraction left after rounding: 59.6 gives "0:01:00" with f_dec 0
			// but "0:00:59" with f_dec 1.
			long seconds = (long) round(value, f_dec);
			int h = (int)(seconds / 3600);
			int m = (int)((seconds - (h * 3600)) / 60);
			int s1 = (int)(seconds % 60);
			
			StringBuilder t = new StringBuilder();
			t.append(h);
			t.append(":");
			if(m<10)
				t.append("0");
			t.append(m);
			t.append(":");
			if (s1<10)
				t.append("0");
			t.append(s1);
			s = t.toString();
		}
		break;
		case ModuleFormat.TIME_MMSSHH: // mm:ss:hh
		{
			double v = round(value, f_dec);
			long seconds = (long)v;
			// Minutes are not wrapped at 60, so 3700 seconds gives "61:40:00".
			int m = (int)(seconds / 60);
			int s1 = (int)(seconds % 60);
			int hs = (int)((v - seconds)*100);
			
			StringBuilder t = new StringBuilder();
			if(m<10)
				t.append("0");
			t.append(m);
			t.append(":");
			if(s1<10)
				t.append("0");
			t.append(s1);
			t.append(":");
			if(hs<10)
				t.append("0");
			t.append(hs);
			s = t.toString();
		}
		break;
		case ModuleFormat.TIME_MMSS: // mm:ss
		{
			long seconds = (long) round(value, f_dec);
			int m = (int) (seconds / 60);
			int s1 = (int) (seconds % 60);
			
			StringBuilder t = new StringBuilder();
			if(m<10)
				t.append("0");
			t.append(m);
			t.append(":");
			if(s1<10)
				t.append("0");
			t.append(s1);
			s = t.toString();
		}
		break;
		case ModuleFormat.TIME_SSHH: // ss:hh
		{
			double v = round(value,f_dec);
			long seconds = (long) v;
			
			// Whole minutes are discarded: 75.5 gives "15:50".
			int s1 = (int) (seconds % 60);
			int hs = (int) (100.0 * (v - (double) seconds));
			
			StringBuilder t = new StringBuilder();
			if(s1<10) 
				t.append("0");
			t.append(s1);
			t.append(":");
			if(hs<10)
				t.append("0");
			t.append(hs);

			s = t.toString();
		}
		break;

		}

		return neg ? "-" + s : s;
	}

	public static double round(double value, byte decimals) {
		// Cases 0 to 5 use fixed scale factors; 1.25 with one decimal becomes 12.5 + 0.5 = 13,
		// then 1.3.
		switch(decimals){

			case 0:
				return (long) (value + PRECISION );

			case 1:
				return ((long) (value * 1e1 + PRECISION )) / 1e1;

			case 2:
				return ((long) (value * 1e2 + PRECISION )) / 1e2;

			case 3:
				return ((long) (value * 1e3 + PRECISION )) / 1e3;

			case 4:
				return ((long) (value * 1e4 + PRECISION )) / 1e4;

			case 5:
				return ((long) (value * 1e5 + PRECISION )) / 1e5;

			default:
				// Above five decimals the factor is built by a loop; zero or negative counts round
				// to a whole number.
				if (decimals > 0) {
					double factor = 1.0;
					for (int i = 0; i < decimals; i++)
					  factor *= 10;
					return ((long) (value * factor + PRECISION )) / factor;
				}

				return (long) (value + PRECISION );

		}

	}

}
