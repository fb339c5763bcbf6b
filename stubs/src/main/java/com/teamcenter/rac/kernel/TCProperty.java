package com.teamcenter.rac.kernel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** Stand-in for Teamcenter's TCProperty: one typed value of an object (reference lists live in its relations). */
public class TCProperty {
	public static final int PROP_date = 2;
	public static final int PROP_double = 3;
	public static final int PROP_int = 5;
	public static final int PROP_logical = 6;
	public static final int PROP_string = 8;
	public static final int PROP_typed_reference = 9;
	private static final String DATE = "yyyy-MM-dd HH:mm";

	private final TCComponent owner;
	private final String name;
	private final int type;
	private Object value;

	TCProperty(TCComponent owner, String name, int type) {
		this.owner = owner;
		this.name = name;
		this.type = type;
	}

	public int getPropertyType() {
		return type;
	}

	public String getStringValue() {
		if (name.equals("object_string"))
			return owner.toString();
		if (type == PROP_typed_reference)
			return String.join(",", Arrays.stream(owner.related(name)).map(String::valueOf).toList());
		if (value instanceof Date)
			return new SimpleDateFormat(DATE).format((Date) value);
		return value == null ? "" : value.toString();
	}

	/** The stand-in keeps an array property as one value a line. */
	public String[] getStringValueArray() {
		return value == null ? new String[0] : value.toString().split("\n");
	}

	public int getIntValue() {
		return value == null ? 0 : ((Number) value).intValue();
	}

	public double getDoubleValue() {
		return value == null ? 0 : ((Number) value).doubleValue();
	}

	public Date getDateValue() {
		return (Date) value;
	}

	public boolean getLogicalValue() {
		return Boolean.TRUE.equals(value);
	}

	public TCComponent[] getReferenceValueArray() {
		return owner.related(name);
	}

	public void setStringValue(String v) throws TCException {
		parse(v);
	}

	public void setIntValue(int v) {
		value = v;
	}

	public void setDoubleValue(double v) {
		value = v;
	}

	public void setDateValue(Date v) {
		value = v;
	}

	void init(Object v) {
		value = v;
	}

	/** Sets the value from its display text. */
	void parse(String text) throws TCException {
		try {
			if (text == null || text.isEmpty())
				value = null;
			else if (type == PROP_int)
				value = Integer.parseInt(text.trim());
			else if (type == PROP_double)
				value = Double.parseDouble(text.trim());
			else if (type == PROP_date)
				value = new SimpleDateFormat(DATE).parse(text.trim());
			else if (type == PROP_logical)
				value = text.equalsIgnoreCase("true") || text.equals("1") || text.equalsIgnoreCase("Y");
			else if (type == PROP_typed_reference)
				throw new TCException(name + " 是引用属性");
			else
				value = text;
		} catch (NumberFormatException | ParseException e) {
			throw new TCException(name + ": " + text + " 不是有效值");
		}
	}
}
