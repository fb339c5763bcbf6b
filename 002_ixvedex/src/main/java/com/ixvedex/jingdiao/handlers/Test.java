/*
 * Runs a console trace of one option string: conditions before "@@" become the map key, and the
 * "+"-separated rule after it is turned into an id string. Each step prints what it parsed.
 */
package com.ixvedex.jingdiao.handlers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Optional;

public class Test {
	public static void main(String[] args) {
		HashMap<String[],String> opm = new HashMap<String[], String>();
		String optionString = "rev.j6_drawingtype=零件@rev.j6_processtype=外购件@@#rev.j6_productseries+rev.j6_topicno";
		String[] sss = optionString.split("@@");
		// The key is a String[], and HashMap compares arrays by identity, so opm.get at 243 finds
		// the rule only because ss is the same array taken from keySet.
		opm.put(sss[0].split("@"), sss[1]);
		
		System.out.println("::"+Optional.ofNullable("ss").isPresent());
		
		
		Iterator<String[]> iter = opm.keySet().iterator();
		while (iter.hasNext()) {
			String[] ss = iter.next();
			boolean check = false;
			for (int j = 0; j < ss.length; j++) {
				// "rev.j6_drawingtype=零件" splits into the field s2[0] and its value list s2[1];
				// ";" then separates alternative values.
				String[] s2 = ss[j].split("=");
				String[] ss2 = s2[1].split(";");
				boolean c = true;
				for (String s : ss2) {
					System.out.println("::" + s + "==" + "<<" + s2[0]);
				}
				System.out.println(c);
				if (c)
					check = true;

			}

			System.out.println("check:" + check);

			StringBuilder id = new StringBuilder("");
			String rul = opm.get(ss);
			// Here the rule splits into "#rev.j6_productseries" and "rev.j6_topicno".
			String[] rule = rul.split("\\+");
			for (String s : rule) {
				if (s.startsWith(".")) {
					id.append(s);
				} else if (s.startsWith("LSH")) {
					// "LSH4" gives substring "4", format "%04d", and appends "0002"; a non-numeric
					// suffix makes parseInt throw NumberFormatException.
					String lsh = "%" + String.format("%02d",
							Integer.parseInt(s.substring(3))) + "d";
					id.append(String.format(lsh, 2));
				} else {
					// "#rev.j6_productseries" prints "j6_productseries" and appends "revVal",
					// while "rev.j6_topicno" only prints its parts, so the sample's dno is
					// "revVal".
					if(s.startsWith("#rev.")) {
						System.out.println("s.substring(5)==>"+s.substring(5));
					id.append("revVal");
					}else	if(s.contains(".")){
						String[] sp = s.split("\\.");
						System.out.println("sp[0]"+sp[0] +"sp[1]"+sp[1]);
					}else{
						id.append(s);
					}
				}
			}
			if (!rul.contains("LSH"))
				System.out
						.println("sql==>select SERIALNUMBER from JD_CODE_RULE where CODEKEY='"
								+ id + "'");
			String dno = id.toString();
			System.out.println("dno==>" + dno);
			break;
		}

	}
}
