// Stand-in for the SumaPay payment SDK's constants.
package com.torsazo.utils;

public interface Constants {
	int TIMEOUT = 30000;
}
