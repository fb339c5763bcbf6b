package com.teamcenter.rac.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Teamcenter rich client's PropertyLayout: each component sits in the grid cell of the
 * "row.column.horizontal.vertical" constraint it is added with (1-based; left|center|right, top|center|bottom).
 */
public class PropertyLayout implements LayoutManager2 {
	private static final int GAP = 5;
	private final Map<Component, String[]> cells = new LinkedHashMap<>();

	@Override
	public void addLayoutComponent(String constraint, Component comp) {
		cells.put(comp, constraint.split("\\."));
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraint) {
		addLayoutComponent(String.valueOf(constraint), comp);
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		cells.remove(comp);
	}

	/** Row heights and column widths: the largest preferred size in each. */
	private int[][] grid() {
		int rows = 0, cols = 0;
		for (String[] c : cells.values()) {
			rows = Math.max(rows, Integer.parseInt(c[0]));
			cols = Math.max(cols, Integer.parseInt(c[1]));
		}
		int[][] sizes = { new int[rows], new int[cols] };
		cells.forEach((comp, c) -> {
			Dimension d = comp.getPreferredSize();
			int r = Integer.parseInt(c[0]) - 1, k = Integer.parseInt(c[1]) - 1;
			sizes[0][r] = Math.max(sizes[0][r], d.height);
			sizes[1][k] = Math.max(sizes[1][k], d.width);
		});
		return sizes;
	}

	private static int offset(int[] sizes, int index) {
		int o = 0;
		for (int i = 0; i < index; i++)
			o += sizes[i] + GAP;
		return o;
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		int[][] g = grid();
		Insets in = parent.getInsets();
		return new Dimension(offset(g[1], g[1].length) + in.left + in.right,
				offset(g[0], g[0].length) + in.top + in.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public void layoutContainer(Container parent) {
		int[][] g = grid();
		Insets in = parent.getInsets();
		cells.forEach((comp, c) -> {
			int r = Integer.parseInt(c[0]) - 1, k = Integer.parseInt(c[1]) - 1;
			Dimension d = comp.getPreferredSize();
			int x = in.left + offset(g[1], k) + align(c.length > 2 ? c[2] : "left", g[1][k] - d.width);
			int y = in.top + offset(g[0], r) + align(c.length > 3 ? c[3] : "top", g[0][r] - d.height);
			comp.setBounds(x, y, d.width, d.height);
		});
	}

	private static int align(String how, int room) {
		return how.equals("center") ? room / 2 : how.equals("right") || how.equals("bottom") ? room : 0;
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0;
	}

	@Override
	public void invalidateLayout(Container target) {
	}
}
