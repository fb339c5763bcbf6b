/*
 * Prints the part of a fixed sample string before its first hyphen, "11111112".
 */
package com.ixvedex.ml.tcm.outfile.ML_01;

public class Test {
	public static void main(String[] args) {
		String s = "11111112-32222222-4444";
		System.out.println(s.substring(0, s.indexOf("-")));
	}
}
