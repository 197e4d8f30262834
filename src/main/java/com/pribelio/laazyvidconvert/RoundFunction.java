package com.pribelio.laazyvidconvert;

/**
 * One round of a bitsliced cipher over a shared CipherState.
 */
interface RoundFunction {
	void applyRound(byte[] input, byte[] output);
}
