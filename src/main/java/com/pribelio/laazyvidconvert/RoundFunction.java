package com.pribelio.laazyvidconvert;

/**
 * One round of a bitsliced cipher over a shared CipherState.
 */
interface RoundFunction {
	void applyRound(byte[] inr, byte[] outr);
}
