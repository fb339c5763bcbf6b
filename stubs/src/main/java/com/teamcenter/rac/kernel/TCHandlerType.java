package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's workflow handler kinds. */
public enum TCHandlerType {
	ACTION
}
