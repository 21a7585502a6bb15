/* Stand-in for the splash ad SDK com.qq.e (not served here): shows a blank placeholder ad. */
package com.qq.e.comm.util;

public class AdError {
}
