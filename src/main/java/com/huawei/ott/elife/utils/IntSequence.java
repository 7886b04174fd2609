/*
 * Hands out numbered labels from one lazily created singleton whose synchronized counter is shared
 * by every prefix.
 */
package com.huawei.ott.elife.utils;

/**
 * 消息序列号生成器
 */
public class IntSequence {

	private static IntSequence instance = null;

	private int sequence = 0;

	private IntSequence() {
	}

	public static synchronized IntSequence getInstance() {
		if (instance == null) {
			instance = new IntSequence();
		}
		return instance;
	}

	/**
	 * 生成带前缀的序列号，例如 MessageTask-1
	 */
	public synchronized String generateSequence(String prefix) {
		// After Integer.MAX_VALUE the counter restarts, so the next label ends in 1 and the int
		// never overflows.
		if (sequence == Integer.MAX_VALUE) {
			sequence = 0;
		}
		sequence++;
		return prefix + "-" + sequence;
	}
}
