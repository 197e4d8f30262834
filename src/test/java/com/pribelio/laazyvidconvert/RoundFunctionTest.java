/*
 * Checks that each of five round implementations works lane by lane. Running a round on random
 * words must give, at every one of the 64 bit positions, the same bit as running it on a state
 * that holds only that position's bit of each word, in bit 0. One run passes null byte arrays and
 * the other passes empty ones, so a round whose result depends on those arrays fails.
 */
package com.pribelio.laazyvidconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

public class RoundFunctionTest {
	/**
	 * Every declared field, used as one flat vector of words. words and state read the same array,
	 * so their orders always agree.
	 */
	static final Field[] WORDS = CipherState.class.getDeclaredFields();

	static long[] words(CipherState state) throws IllegalAccessException {
		long[] values = new long[WORDS.length];
		for (int i = 0; i < WORDS.length; i++) {
			values[i] = WORDS[i].getLong(state);
		}
		return values;
	}

	static CipherState state(long[] values) throws IllegalAccessException {
		CipherState state = new CipherState();
		for (int i = 0; i < WORDS.length; i++) {
			WORDS[i].setLong(state, values[i]);
		}
		return state;
	}

	@Test
	public void everyLaneOfEachRoundIsThatRoundRunOnTheLaneAlone() throws Exception {
		List<Function<CipherState, RoundFunction>> rounds = Arrays.asList(BitsliceCipherCore::new, BitsliceRound::new,
				BitslicedSboxRound::new, BitslicedTransform::new, RoundFunctionImpl::new);
		Random random = new Random(7);
		for (Function<CipherState, RoundFunction> round : rounds) {
			long[] input = random.longs(WORDS.length).toArray();
			CipherState whole = state(input);
			round.apply(whole).applyRound(null, null);
			long[] output = words(whole);
			// Fails a round that changes nothing, since such a round would pass the lane check
			// trivially.
			assertFalse(Arrays.equals(input, output));

			for (int lane = 0; lane < 64; lane++) {
				long[] laneInput = new long[input.length];
				for (int i = 0; i < input.length; i++) {
					// Example: for lane 3, an input word 0b1000 gives 1 and 0b0111 gives 0.
					laneInput[i] = (input[i] >>> lane) & 1;
				}
				CipherState alone = state(laneInput);
				round.apply(alone).applyRound(new byte[0], new byte[0]);
				long[] laneOutput = words(alone);
				for (int i = 0; i < output.length; i++) {
					assertEquals(WORDS[i].getName() + " lane " + lane, (output[i] >>> lane) & 1, laneOutput[i] & 1);
				}
			}
		}
	}
}
