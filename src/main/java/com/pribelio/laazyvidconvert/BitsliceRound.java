/*
 * Applies one fixed bitsliced round to a shared CipherState, ignoring the byte-row arguments of
 * the RoundFunction interface. Each call runs one long straight-line sequence of AND, AND-NOT, OR
 * and XOR operations over the state's word fields. The operator ~ is applied to these fields, so
 * they are integral words, and every bit position acts as an independent lane: one call updates
 * all lanes at once. The constructor binds one state object and applyRound changes it in place, so
 * successive calls form a chain in which each call reads what the previous one left behind.
 */
package com.pribelio.laazyvidconvert;

/**
 * A round function optimized for bitslice methods.
 *
 */
final class BitsliceRound implements RoundFunction
{

	/**
	 * The bitslicing state to operate on
	 */
	private final CipherState state;

	/**
	 * Construct a new round functor for a bitslice cipher on a given state
	 *
	 * @param s The state on which this will operate
	 */
	BitsliceRound(final CipherState s)
	{
		// Only the reference is stored, so every change made by applyRound is visible through any
		// other reference to the same CipherState, and the round never allocates its own storage.
		state = s;
	}

	/**
	 * Applies one bitsliced round to the state, overrides
	 * {@link RoundFunction#applyRound(byte[], byte[])}
	 *
	 * @param input  The state row to use, always ignored
	 * @param output The state row to output, always ignored
	 */
	@Override
	public final void applyRound(final byte[] input, final byte[] output)
	{
		// Nothing here reads the two arrays; every input and output is a field of state. The first
		// group folds w34, w139, w105 and w69 into w67, then pushes w67 into w64 and w64 into w45.
		// Each step reads the value the previous step produced, so the order is fixed. Lane
		// example for w67 &= ~w34: w67=1100 and w34=1010 give 0100.
		state.w67 &= ~state.w34;
		state.w67 ^= state.w139;
		state.w67 |= state.w105;
		state.w67 ^= state.w69;
		state.w64 ^= state.w67;
		state.w45 ^= state.w64;
		// w114 passes through an OR/XOR chain and is then masked into w96 by w10. Example:
		// w114=0001 ORed with w2=0100 gives 0101, and XOR with w94=0110 gives 0011.
		state.w114 |= state.w2;
		state.w114 ^= state.w94;
		state.w114 |= state.w34;
		state.w114 ^= state.w152;
		state.w96 ^= state.w114;
		state.w96 &= state.w10;
		state.w96 ^= state.w141;
		// Because this is ^= rather than =, the value w43 held before the call stays mixed in; XOR
		// is its own inverse, so adding the same w96 twice would cancel it out.
		state.w43 ^= state.w96;
		// w78 is folded into w30 before w78 is overwritten by w30 & w0 on the next lines, so w30
		// receives the old w78, not the new product.
		state.w78 ^= state.w116;
		state.w30 ^= state.w78;
		state.w78 = state.w30 & state.w0;
		// From here, fields such as w116, w96, w141, w114 and w152 serve as temporaries. Each is
		// assigned with = from values already computed, which discards what it held, so a later
		// reader gets whichever binding is in force just above it.
		state.w116 = state.w62 & ~state.w78;
		state.w96 = state.w62 & state.w78;
		// w141 first receives the same product as w96 and is then replaced by w54 & ~(w62 & w78).
		// Example: w54=1111 and product 0011 give 1100.
		state.w141 = state.w62 & state.w78;
		state.w141 = state.w54 & ~state.w141;
		state.w114 = state.w54 & state.w78;
		// w94, w64 and w67 below all read w62 & ~w152 while w152 still equals w0 & ~w78. Only
		// after those reads is w152 itself overwritten with that expression, so moving the
		// overwrite earlier would change all three.
		state.w152 = state.w0 & ~state.w78;
		state.w94 = state.w62 & ~state.w152;
		state.w64 = state.w62 & ~state.w152;
		state.w64 ^= state.w30;
		state.w67 = state.w62 & ~state.w152;
		state.w67 ^= state.w78;
		state.w67 |= state.w54;
		state.w152 = state.w62 & ~state.w152;
		// A first w69 is built from w30, w160, w163 and w38 and folded into w139. w69 is then
		// recomputed from w160 & ~w30, so the first value survives only inside w139.
		state.w69 = state.w30 | state.w160;
		state.w69 ^= state.w163;
		state.w69 ^= state.w38;
		state.w139 = state.w108 & ~state.w30;
		state.w139 &= state.w38;
		state.w139 ^= state.w163;
		state.w139 &= ~state.w6;
		state.w139 ^= state.w69;
		state.w69 = state.w160 & ~state.w30;
		state.w69 ^= state.w59;
		state.w69 &= state.w38;
		// w97 = w30 | w0 marks lanes where either is set. w62 & ~w97 keeps w62 only in lanes where
		// both are 0, and XOR with w97 then adds the lanes marked by w97.
		state.w97 = state.w30 | state.w0;
		state.w87 = state.w62 & ~state.w97;
		state.w87 ^= state.w97;
		state.w87 = state.w54 & ~state.w87;
		state.w111 = state.w62 & state.w97;
		state.w111 ^= state.w30;
		state.w114 ^= state.w111;
		state.w114 |= state.w38;
		state.w111 = state.w54 & state.w111;
		state.w162 = state.w97 | state.w54;
		// w116 absorbs w97 before w97 is rebound to w116 ^ w54, so the old w97 lives on only
		// through w116.
		state.w116 ^= state.w97;
		state.w97 = state.w116 ^ state.w54;
		// w18 = w30 & ~w0 holds lanes where w30 is 1 and w0 is 0. It feeds w152, w130, w96 and
		// w116 before being narrowed to w62 & w18.
		state.w18 = state.w30 & ~state.w0;
		state.w152 ^= state.w18;
		state.w152 &= ~state.w54;
		state.w152 ^= state.w153;
		state.w130 = state.w18 ^ state.w62;
		state.w111 ^= state.w130;
		state.w130 = state.w18 & ~state.w54;
		state.w130 ^= state.w116;
		state.w130 |= state.w38;
		state.w96 ^= state.w18;
		state.w116 = state.w62 & state.w18;
		state.w116 ^= state.w78;
		state.w116 = state.w54 & ~state.w116;
		state.w116 ^= state.w96;
		state.w116 &= ~state.w38;
		state.w116 ^= state.w97;
		state.w18 = state.w62 & state.w18;
		// w97 is rebound to w30 ^ w0, the lanes where exactly one of the two is set; w30=0101 and
		// w0=0011 give 0110.
		state.w97 = state.w30 ^ state.w0;
		state.w18 ^= state.w97;
		state.w67 ^= state.w18;
		state.w67 &= ~state.w38;
		state.w96 = state.w62 & state.w97;
		state.w96 ^= state.w78;
		state.w99 = state.w62 & ~state.w97;
		state.w99 ^= state.w78;
		// (w60 & ~w30) ^ w60 equals w60 & w30 per lane, by the identity a ^ (a & ~b) = a & b.
		// Example: w60=1100 and w30=1010 give 0100 ^ 1100 = 1000. The result is then masked by
		// w38, w6 and w14.
		state.w78 = state.w60 & ~state.w30;
		state.w78 ^= state.w60;
		state.w78 &= state.w38;
		state.w78 ^= state.w30;
		state.w78 &= ~state.w6;
		state.w78 ^= state.w30;
		state.w78 = state.w14 & ~state.w78;
		// w147 = w0 & ~w30 mirrors w18. w144 and w99 are derived from w62 & w147 more than once,
		// each time afresh, because lines in between overwrite them.
		state.w147 = state.w0 & ~state.w30;
		state.w144 = state.w62 & state.w147;
		state.w66 = state.w54 & ~state.w144;
		state.w66 ^= state.w64;
		state.w66 |= state.w38;
		state.w66 ^= state.w111;
		state.w144 = state.w54 & state.w144;
		state.w144 ^= state.w99;
		state.w99 = state.w62 & state.w147;
		state.w99 ^= state.w97;
		state.w141 ^= state.w99;
		state.w141 |= state.w38;
		state.w99 = state.w62 & state.w147;
		// (w62 & w147) ^ w147 equals w147 & ~w62, by (a & b) ^ b = b & ~a.
		state.w99 ^= state.w147;
		state.w99 = state.w54 & state.w99;
		state.w99 ^= state.w18;
		state.w130 ^= state.w99;
		state.w130 &= state.w46;
		state.w130 ^= state.w66;
		// w121 is updated and read at once by w161, w76 and w130, so those three see this round's
		// new w121 rather than its value from before the call.
		state.w121 ^= state.w130;
		state.w161 |= state.w121;
		state.w76 &= ~state.w121;
		state.w130 = state.w121 | state.w157;
		state.w66 = state.w54 & state.w147;
		state.w66 ^= state.w153;
		state.w66 &= ~state.w38;
		state.w66 ^= state.w144;
		state.w66 = state.w46 & ~state.w66;
		state.w66 ^= state.w116;
		// w9 is accumulated, and the block that follows builds masks from w9, w134, w115 and w89.
		// w116 and w144 start with the same value, w66 & ~w115, and differ only through later
		// XORs.
		state.w9 ^= state.w66;
		state.w66 = state.w9 & state.w134;
		state.w116 = state.w66 & ~state.w115;
		state.w144 = state.w66 & ~state.w115;
		state.w137 ^= state.w66;
		state.w66 = state.w9 & ~state.w134;
		state.w153 = state.w66 & ~state.w115;
		state.w153 ^= state.w66;
		state.w99 = state.w66 ^ state.w115;
		state.w18 = state.w89 & ~state.w99;
		state.w97 = state.w89 & state.w99;
		state.w97 ^= state.w137;
		state.w66 &= state.w89;
		state.w66 ^= state.w153;
		// w153 = w134 ^ w9 is XORed into w151 before w151 is used as a mask, so w151's value from
		// before the call still reaches w111 and w64.
		state.w153 = state.w134 ^ state.w9;
		state.w137 = state.w153 & ~state.w89;
		state.w151 ^= state.w153;
		state.w111 = state.w89 & state.w151;
		state.w64 = state.w89 & ~state.w151;
		state.w64 ^= state.w9;
		state.w74 = state.w134 | state.w9;
		// With w74 = w134 | w9, the expression w74 & ~w9 reduces to w134 & ~w9 per lane, since (a
		// | b) & ~b = a & ~b.
		state.w124 = state.w74 & ~state.w9;
		state.w143 = state.w89 | state.w124;
		state.w143 ^= state.w99;
		state.w164 ^= state.w124;
		state.w124 = state.w164 & state.w89;
		state.w124 ^= state.w9;
		state.w164 &= state.w89;
		state.w116 ^= state.w74;
		state.w164 ^= state.w116;
		state.w86 ^= state.w74;
		state.w86 &= ~state.w89;
		state.w116 = state.w9 & ~state.w115;
		state.w116 ^= state.w134;
		state.w116 &= ~state.w89;
		state.w116 ^= state.w151;
		state.w151 = state.w134 & ~state.w9;
		state.w144 ^= state.w151;
		state.w18 ^= state.w144;
		state.w144 = state.w151 & ~state.w115;
		state.w144 ^= state.w74;
		state.w111 ^= state.w144;
		state.w137 ^= state.w144;
		state.w151 &= ~state.w115;
		state.w151 ^= state.w9;
		state.w158 ^= state.w151;
		state.w151 = state.w9 ^ state.w115;
		state.w151 = state.w89 | state.w151;
		state.w151 ^= state.w153;
		// At this point w94 still holds w62 & ~w152 from the first block; it is combined with w147
		// and w54 and then folded into w67.
		state.w94 ^= state.w147;
		state.w94 = state.w54 & state.w94;
		state.w94 ^= state.w96;
		state.w67 ^= state.w94;
		// This is a lane-wise select. ((w126 ^ w30) & ~w38) ^ w126 yields w126 where w38 is 1 and
		// w30 where w38 is 0, and the result is then ORed with w6.
		state.w94 = state.w126 ^ state.w30;
		state.w94 &= ~state.w38;
		state.w94 ^= state.w126;
		state.w94 = state.w6 | state.w94;
		state.w126 = state.w60 & ~state.w30;
		state.w65 ^= state.w126;
		state.w65 = state.w6 | state.w65;
		state.w96 = state.w126 & state.w38;
		state.w96 ^= state.w163;
		state.w96 = state.w6 | state.w96;
		state.w96 = state.w126 ^ state.w96;
		state.w96 = state.w14 & state.w96;
		state.w96 ^= state.w139;
		// w96 is completed by XOR with w33 and becomes the pivot for the block that follows. There
		// w41, w57 and w3 are combined with w96 in both polarities, and each temporary is freshly
		// assigned before use.
		state.w96 ^= state.w33;
		state.w164 &= ~state.w96;
		state.w164 ^= state.w137;
		state.w137 = state.w96 & ~state.w41;
		state.w139 = state.w57 & state.w137;
		state.w137 ^= state.w57;
		state.w13 ^= state.w137;
		state.w158 |= state.w96;
		state.w137 = state.w41 | state.w96;
		state.w126 = state.w57 & ~state.w137;
		state.w126 ^= state.w96;
		state.w126 &= state.w3;
		state.w163 = state.w57 & state.w137;
		state.w147 = state.w57 & ~state.w137;
		state.w153 = state.w3 & ~state.w147;
		state.w153 ^= state.w128;
		// w153 has already absorbed the old w128 on the line above, before w128 is rebound to w137
		// & ~w96.
		state.w128 = state.w137 & ~state.w96;
		state.w144 = state.w137 ^ state.w57;
		state.w74 = state.w3 | state.w144;
		state.w131 ^= state.w137;
		state.w126 ^= state.w131;
		state.w131 = state.w96 & state.w41;
		state.w99 = state.w3 | state.w131;
		state.w100 = state.w131 ^ state.w57;
		state.w100 ^= state.w3;
		state.w138 = state.w96 & ~state.w131;
		state.w139 ^= state.w138;
		state.w72 ^= state.w138;
		state.w72 |= state.w3;
		state.w72 ^= state.w57;
		state.w150 ^= state.w138;
		state.w138 = state.w3 & ~state.w150;
		// w106 = w41 ^ w96 is read by three masks before w106 itself is reused as a temporary on
		// later lines.
		state.w106 = state.w41 ^ state.w96;
		state.w163 ^= state.w106;
		state.w163 |= state.w3;
		state.w155 = state.w57 & state.w106;
		state.w155 ^= state.w131;
		state.w155 &= ~state.w3;
		state.w155 ^= state.w150;
		state.w150 = state.w57 & state.w106;
		state.w150 ^= state.w128;
		state.w150 = state.w3 & ~state.w150;
		state.w106 = state.w57 & ~state.w106;
		state.w106 ^= state.w137;
		state.w106 |= state.w3;
		state.w106 ^= state.w147;
		// w79 absorbs w96 and is then XORed into both w163 and w127, so both receive the same
		// updated w79.
		state.w79 ^= state.w96;
		state.w163 ^= state.w79;
		state.w127 ^= state.w79;
		state.w124 |= state.w96;
		state.w124 ^= state.w66;
		state.w66 = state.w3 & ~state.w96;
		state.w66 ^= state.w139;
		state.w18 &= ~state.w96;
		state.w18 ^= state.w97;
		state.w64 &= ~state.w96;
		state.w64 ^= state.w151;
		state.w151 = state.w57 & ~state.w96;
		state.w151 ^= state.w96;
		state.w150 ^= state.w151;
		state.w151 |= state.w3;
		state.w111 &= ~state.w96;
		state.w111 ^= state.w116;
		state.w86 |= state.w96;
		state.w86 ^= state.w143;
		// w143, w59, w71 and w75 are rebuilt from w30 together with w75, w108, w160 and w38. w75
		// is later narrowed in place by ~w30, so every statement that needs its earlier value must
		// stay above that narrowing.
		state.w143 = state.w75 & ~state.w30;
		state.w143 ^= state.w59;
		state.w59 = state.w143 & state.w38;
		state.w71 ^= state.w143;
		state.w143 = state.w108 & ~state.w30;
		state.w143 ^= state.w160;
		state.w59 ^= state.w143;
		state.w59 |= state.w6;
		state.w75 &= ~state.w30;
		state.w75 ^= state.w108;
		state.w75 &= state.w38;
		// w160 is rebound to w30 ^ w62 only after its last read as an older input, and then flows
		// into w162, w141, w87 and w114.
		state.w160 = state.w30 ^ state.w62;
		state.w162 ^= state.w160;
		state.w141 ^= state.w162;
		state.w87 ^= state.w160;
		state.w114 ^= state.w87;
		state.w114 = state.w46 & ~state.w114;
		state.w114 ^= state.w67;
		// w11 keeps its value from before the call and absorbs this w114.
		state.w11 ^= state.w114;
		state.w114 = state.w30 | state.w60;
		state.w114 ^= state.w92;
		state.w69 ^= state.w114;
		state.w75 ^= state.w114;
		state.w59 ^= state.w75;
		state.w75 = state.w30 | state.w60;
		state.w75 ^= state.w22;
		state.w75 &= ~state.w38;
		state.w75 |= state.w6;
		state.w75 ^= state.w69;
		state.w75 = state.w14 & ~state.w75;
		// A chain of accumulations runs from w69 into w94, from w94 into w78 and from w78 into
		// w29. The resulting w29 is the mask for the next block.
		state.w69 = state.w30 | state.w108;
		state.w69 &= state.w38;
		state.w69 ^= state.w143;
		state.w94 ^= state.w69;
		state.w78 ^= state.w94;
		state.w29 ^= state.w78;
		// With w29 fixed, w78 becomes w45 ^ w29, and w95, w113, w145 and w107 are ORed or ANDed
		// with w29.
		state.w78 = state.w45 ^ state.w29;
		state.w95 |= state.w29;
		state.w95 ^= state.w73;
		// Each of these values is split by w121 into the piece where w121 is 0 and the piece where
		// w121 is 1. The first assignment reads w95 before the second overwrites it, so the two
		// lines cannot be swapped.
		state.w73 = state.w95 & ~state.w121;
		state.w95 = state.w121 & ~state.w95;
		state.w113 &= ~state.w29;
		state.w113 ^= state.w110;
		state.w73 ^= state.w113;
		state.w34 ^= state.w73;
		state.w95 ^= state.w113;
		state.w149 ^= state.w95;
		state.w145 &= ~state.w29;
		state.w145 ^= state.w85;
		state.w85 = state.w145 & ~state.w121;
		state.w145 = state.w121 & ~state.w145;
		state.w95 = state.w45 & ~state.w29;
		state.w113 = state.w95 & ~state.w37;
		state.w73 = state.w95 & ~state.w37;
		state.w110 = state.w45 & state.w29;
		state.w94 = state.w29 & ~state.w110;
		state.w69 = state.w37 | state.w94;
		state.w143 = state.w29 | state.w45;
		// (w29 | w45) & ~w29 equals w45 & ~w29 per lane.
		state.w143 &= ~state.w29;
		state.w107 |= state.w29;
		state.w107 ^= state.w120;
		state.w85 ^= state.w107;
		// w62, used as an input mask throughout the first half of the round, is updated here;
		// every earlier read in this call saw its older value.
		state.w62 ^= state.w85;
		state.w145 ^= state.w107;
		state.w52 ^= state.w145;
		state.w145 = state.w29 & ~state.w45;
		state.w122 ^= state.w30;
		state.w68 ^= state.w122;
		state.w68 &= ~state.w38;
		state.w68 ^= state.w152;
		state.w68 = state.w46 & state.w68;
		state.w68 ^= state.w141;
		// w61 is accumulated and drives the next block together with w15, w31, w23, w7 and w39.
		// The products w15 & w61 and w15 & ~w61 are recomputed several times because the fields
		// holding them are overwritten in between.
		state.w61 ^= state.w68;
		state.w68 = state.w31 | state.w61;
		state.w141 = state.w15 & ~state.w61;
		state.w152 = state.w15 & ~state.w61;
		state.w122 = state.w15 & state.w61;
		state.w122 = state.w31 & ~state.w122;
		state.w133 ^= state.w61;
		state.w107 = state.w61 & ~state.w23;
		state.w85 = state.w15 & state.w107;
		state.w120 = state.w61 & ~state.w107;
		state.w114 = state.w31 & ~state.w120;
		state.w92 = state.w15 & ~state.w107;
		state.w92 ^= state.w107;
		state.w67 = state.w61 & state.w23;
		state.w87 = state.w67 ^ state.w15;
		// w68 takes w87 = (w61 & w23) ^ w15 before w87 is masked by w31, so w68 gets the unmasked
		// value.
		state.w68 ^= state.w87;
		state.w87 &= state.w31;
		state.w160 = state.w15 & state.w61;
		state.w162 = state.w15 & ~state.w61;
		state.w162 &= state.w31;
		state.w162 ^= state.w140;
		state.w162 = state.w7 & ~state.w162;
		state.w140 = state.w15 & ~state.w61;
		state.w140 ^= state.w107;
		state.w107 = state.w15 & state.w61;
		state.w107 ^= state.w67;
		state.w116 = state.w107 & state.w31;
		state.w97 = state.w107 & ~state.w31;
		// (w107 & ~w31) ^ w107 equals w107 & w31.
		state.w97 ^= state.w107;
		state.w97 = state.w7 & state.w97;
		state.w97 = state.w39 | state.w97;
		state.w107 = state.w15 & state.w61;
		state.w139 = state.w15 & ~state.w61;
		state.w139 ^= state.w67;
		state.w139 &= state.w31;
		state.w139 ^= state.w133;
		state.w139 = state.w7 & state.w139;
		// w133 had earlier absorbed w61, and that value has already been consumed by w139; only
		// then is w133 rebound to w23 ^ w61.
		state.w133 = state.w23 ^ state.w61;
		state.w107 ^= state.w133;
		state.w107 &= ~state.w31;
		state.w107 ^= state.w140;
		state.w67 = state.w15 & ~state.w133;
		state.w67 &= state.w31;
		state.w141 ^= state.w133;
		state.w116 ^= state.w141;
		state.w116 = state.w7 & state.w116;
		state.w116 ^= state.w68;
		state.w87 ^= state.w133;
		state.w136 ^= state.w87;
		state.w87 = state.w61 & ~state.w110;
		state.w133 = state.w23 & ~state.w61;
		state.w68 = state.w31 & ~state.w133;
		state.w68 ^= state.w140;
		state.w68 = state.w7 & state.w68;
		state.w152 ^= state.w133;
		state.w140 = state.w31 & ~state.w152;
		state.w140 ^= state.w120;
		state.w68 ^= state.w140;
		state.w68 &= ~state.w39;
		state.w68 ^= state.w116;
		// w50 absorbs this block's result. w54 and w32 below are updated the same way, and every
		// ^= keeps the field's value from the previous call.
		state.w50 ^= state.w68;
		state.w152 = state.w31 & ~state.w152;
		state.w152 ^= state.w92;
		state.w162 ^= state.w152;
		state.w152 = state.w133 | state.w61;
		state.w160 ^= state.w152;
		state.w122 ^= state.w160;
		state.w122 = state.w7 & state.w122;
		state.w122 ^= state.w114;
		state.w122 |= state.w39;
		state.w122 ^= state.w136;
		state.w122 ^= state.w28;
		state.w85 ^= state.w152;
		state.w67 ^= state.w85;
		state.w139 ^= state.w67;
		state.w139 &= ~state.w39;
		state.w139 ^= state.w162;
		state.w54 ^= state.w139;
		state.w139 = state.w15 & state.w133;
		// (w15 & w133) ^ w133 equals w133 & ~w15.
		state.w139 ^= state.w133;
		state.w139 = state.w7 & ~state.w139;
		state.w139 ^= state.w107;
		state.w97 ^= state.w139;
		state.w32 ^= state.w97;
		// w108 is narrowed in place only after every read of its earlier value in this round.
		state.w108 &= ~state.w30;
		state.w108 ^= state.w60;
		state.w108 &= state.w38;
		state.w108 |= state.w6;
		state.w108 ^= state.w71;
		state.w75 ^= state.w108;
		state.w55 ^= state.w75;
		state.w48 &= ~state.w55;
		// w48 is cleared wherever w55 is set. w91 keeps lanes where w55 is 1 and the old w91 was
		// 0; w55=1110 and w91=0110 give 1000.
		state.w91 = state.w55 & ~state.w91;
		state.w75 = state.w30 | state.w60;
		state.w75 = state.w38 & ~state.w75;
		state.w65 ^= state.w75;
		state.w65 = state.w14 & state.w65;
		state.w65 ^= state.w59;
		state.w51 ^= state.w65;
		state.w142 ^= state.w51;
		// w51 is accumulated and becomes the pivot, together with w5, w27 and w121. Both w59 and
		// the next w65 start from w27 | w5 | w51.
		state.w65 = state.w5 | state.w51;
		state.w59 = state.w27 | state.w65;
		state.w59 |= state.w121;
		state.w65 = state.w27 | state.w65;
		state.w75 = state.w51 & ~state.w5;
		state.w108 = state.w75 & ~state.w27;
		state.w71 = state.w75 & ~state.w121;
		state.w97 = state.w75 ^ state.w27;
		state.w97 ^= state.w121;
		state.w139 = state.w51 & ~state.w75;
		state.w107 = state.w121 | state.w139;
		state.w107 ^= state.w51;
		state.w133 = state.w139 ^ state.w27;
		state.w133 &= ~state.w121;
		state.w133 ^= state.w157;
		state.w65 ^= state.w139;
		state.w65 &= ~state.w121;
		state.w65 ^= state.w51;
		state.w139 = state.w75 & ~state.w27;
		state.w157 = state.w27 | state.w75;
		// w157 has already been read into w133; it is rebound to w27 | w75 and that value goes
		// into w76.
		state.w76 ^= state.w157;
		state.w157 = state.w51 & ~state.w27;
		state.w162 = state.w51 & state.w5;
		state.w67 = state.w5 ^ state.w51;
		state.w85 = state.w67 & ~state.w27;
		state.w85 ^= state.w162;
		state.w161 ^= state.w85;
		state.w85 = state.w67 & ~state.w27;
		state.w85 ^= state.w75;
		state.w157 ^= state.w67;
		state.w157 |= state.w121;
		state.w75 = state.w5 & ~state.w51;
		state.w162 = state.w27 | state.w75;
		state.w162 ^= state.w67;
		state.w157 ^= state.w162;
		state.w162 = state.w27 | state.w75;
		state.w162 ^= state.w5;
		state.w152 = state.w121 | state.w162;
		state.w71 ^= state.w162;
		state.w162 = state.w75 | state.w51;
		state.w136 = state.w162 & ~state.w27;
		state.w130 ^= state.w136;
		state.w59 ^= state.w136;
		state.w136 = state.w162 & ~state.w27;
		state.w136 ^= state.w51;
		state.w152 ^= state.w136;
		state.w136 = state.w162 & ~state.w27;
		state.w136 ^= state.w67;
		state.w136 |= state.w121;
		state.w139 ^= state.w162;
		state.w136 ^= state.w139;
		state.w139 = state.w75 & ~state.w27;
		state.w139 ^= state.w67;
		state.w139 |= state.w121;
		state.w139 ^= state.w142;
		state.w108 ^= state.w75;
		state.w108 ^= state.w121;
		// Each of these reads the old value of w1 or w25 as a mask before storing over it.
		state.w1 = state.w17 & ~state.w1;
		state.w25 = state.w1 & ~state.w25;
		state.w25 = state.w33 & ~state.w25;
		state.w80 ^= state.w25;
		state.w80 |= state.w63;
		state.w80 ^= state.w103;
		// w12 is accumulated and combined with w4, w101, w112, w146, w20, w36 and w28. w1, w17,
		// w33, w70 and w129 are freshly reassigned here, so their earlier values in the round do
		// not reach this block.
		state.w12 ^= state.w80;
		state.w80 = state.w12 & ~state.w101;
		state.w80 &= ~state.w36;
		state.w103 = state.w12 & state.w4;
		state.w103 ^= state.w20;
		state.w25 = state.w4 ^ state.w12;
		state.w33 = state.w12 & ~state.w112;
		state.w33 ^= state.w112;
		state.w33 |= state.w36;
		state.w1 = state.w12 & state.w4;
		state.w1 ^= state.w70;
		state.w70 = state.w12 & ~state.w146;
		state.w70 ^= state.w112;
		state.w17 = state.w70 | state.w36;
		state.w17 ^= state.w25;
		state.w70 |= state.w36;
		state.w70 ^= state.w1;
		state.w70 |= state.w28;
		state.w1 = state.w12 & ~state.w20;
		state.w1 ^= state.w98;
		state.w33 ^= state.w1;
		state.w104 &= state.w12;
		state.w104 |= state.w36;
		state.w1 = state.w12 & ~state.w4;
		state.w1 ^= state.w146;
		state.w104 ^= state.w1;
		state.w70 ^= state.w104;
		// w12 & ~w129 uses the old w129 as a mask; the result, XORed with w101, goes into w80.
		state.w129 = state.w12 & ~state.w129;
		state.w129 ^= state.w101;
		state.w80 ^= state.w129;
		state.w129 = state.w12 & ~state.w146;
		state.w129 &= ~state.w36;
		state.w129 ^= state.w103;
		state.w129 &= ~state.w28;
		state.w129 ^= state.w17;
		// w146 has served as a mask above and is narrowed to w12 & w146 only now; w77 absorbs the
		// narrowed value.
		state.w146 = state.w12 & state.w146;
		state.w146 ^= state.w112;
		state.w77 ^= state.w146;
		state.w77 |= state.w28;
		state.w77 ^= state.w33;
		// w58 & ~w77 keeps w58's lanes where w77 is 0. XOR with w70 goes into w63, which then
		// drives the block with w31, w39, w55 and w47.
		state.w33 = state.w58 & ~state.w77;
		state.w33 ^= state.w70;
		state.w63 ^= state.w33;
		state.w33 = state.w31 & ~state.w63;
		state.w112 = state.w39 & ~state.w33;
		state.w17 = state.w33 ^ state.w39;
		state.w17 &= ~state.w55;
		state.w103 = state.w39 & state.w33;
		state.w103 &= ~state.w55;
		state.w103 ^= state.w33;
		state.w101 = state.w31 & ~state.w33;
		state.w104 = state.w39 & ~state.w101;
		state.w104 ^= state.w101;
		state.w101 = state.w39 & ~state.w101;
		state.w101 |= state.w55;
		state.w1 = state.w39 & ~state.w33;
		// w98 = w63 ^ w31 masks w25, w142 and w67 before it is rebound to (w39 & ~w98) ^ w33.
		state.w98 = state.w63 ^ state.w31;
		state.w25 = state.w39 & state.w98;
		state.w25 ^= state.w33;
		state.w142 = state.w39 & state.w98;
		state.w67 = state.w98 ^ state.w39;
		state.w67 &= ~state.w55;
		state.w112 ^= state.w98;
		state.w101 ^= state.w112;
		state.w98 = state.w39 & ~state.w98;
		state.w98 ^= state.w33;
		state.w48 ^= state.w98;
		state.w48 = state.w47 & ~state.w48;
		state.w98 = state.w63 & state.w31;
		state.w98 = state.w39 & state.w98;
		state.w98 ^= state.w31;
		state.w98 |= state.w55;
		state.w33 = state.w39 & ~state.w63;
		state.w98 ^= state.w33;
		// With w63 as the mask, w124 and w164 are updated, and the results are folded into w12 and
		// w30.
		state.w124 = state.w63 & ~state.w124;
		state.w124 ^= state.w64;
		state.w12 ^= state.w124;
		state.w164 &= ~state.w63;
		state.w164 ^= state.w86;
		// w30 changes here; earlier reads in this call used its previous value, and every later
		// block reads this new one.
		state.w30 ^= state.w164;
		state.w164 = state.w63 | state.w31;
		state.w118 ^= state.w164;
		state.w124 = state.w55 & ~state.w118;
		state.w124 ^= state.w104;
		state.w124 = state.w47 & ~state.w124;
		state.w118 |= state.w55;
		state.w64 = state.w55 & ~state.w164;
		state.w64 ^= state.w112;
		state.w64 &= state.w47;
		state.w112 = state.w39 & state.w63;
		state.w111 = state.w63 & ~state.w111;
		state.w111 ^= state.w86;
		state.w26 ^= state.w111;
		// With w34 and w26 fixed, these lines hold their AND, XOR, AND-NOT and OR combinations for
		// the w105 block far below. w26 | (w34 & ~w26) equals w26 | w34, the same lanes as w92.
		state.w111 = state.w50 & state.w26;
		state.w86 = state.w34 ^ state.w26;
		state.w33 = state.w34 & state.w26;
		state.w162 = state.w34 & ~state.w26;
		state.w114 = state.w26 | state.w162;
		state.w160 = state.w26 & ~state.w34;
		state.w92 = state.w26 | state.w34;
		state.w68 = state.w39 & ~state.w63;
		state.w68 ^= state.w63;
		state.w116 = state.w68 & ~state.w55;
		state.w158 = state.w63 & state.w158;
		state.w158 ^= state.w18;
		state.w40 ^= state.w158;
		state.w123 ^= state.w63;
		state.w91 ^= state.w123;
		state.w67 ^= state.w123;
		state.w67 = state.w47 & state.w67;
		state.w67 ^= state.w91;
		state.w91 = state.w63 & ~state.w31;
		state.w142 ^= state.w91;
		state.w17 ^= state.w142;
		state.w48 ^= state.w17;
		state.w125 ^= state.w91;
		state.w125 &= ~state.w55;
		state.w125 ^= state.w25;
		state.w125 = state.w47 & state.w125;
		state.w125 ^= state.w103;
		state.w125 |= state.w89;
		state.w112 ^= state.w91;
		state.w112 = state.w47 & ~state.w112;
		state.w112 ^= state.w101;
		state.w125 ^= state.w112;
		state.w8 ^= state.w125;
		state.w125 = state.w39 & state.w91;
		state.w125 ^= state.w91;
		state.w125 &= ~state.w55;
		state.w125 ^= state.w164;
		state.w124 ^= state.w125;
		state.w124 &= ~state.w89;
		state.w124 ^= state.w48;
		state.w124 ^= state.w58;
		state.w1 ^= state.w91;
		state.w116 ^= state.w1;
		state.w64 ^= state.w116;
		state.w91 = state.w31 | state.w91;
		state.w116 = state.w91 ^ state.w39;
		state.w116 &= ~state.w55;
		state.w116 ^= state.w68;
		state.w116 = state.w47 & ~state.w116;
		state.w116 ^= state.w98;
		state.w116 |= state.w89;
		state.w116 ^= state.w67;
		state.w60 ^= state.w116;
		// w60 has just been updated. (w30 | w60) ^ w60 equals w30 & ~w60, and w67, w68 and w48 all
		// begin as w60 & ~w30, differing only through later XORs.
		state.w116 = state.w30 | state.w60;
		state.w116 ^= state.w60;
		state.w67 = state.w60 & ~state.w30;
		state.w98 = state.w60 & ~state.w122;
		state.w68 = state.w60 & ~state.w30;
		state.w1 = state.w30 | state.w60;
		state.w48 = state.w60 & ~state.w30;
		state.w91 = state.w39 & state.w91;
		state.w91 ^= state.w164;
		state.w118 ^= state.w91;
		state.w118 = state.w47 & state.w118;
		state.w91 |= state.w55;
		state.w91 ^= state.w104;
		state.w118 ^= state.w91;
		state.w118 &= ~state.w89;
		state.w118 ^= state.w64;
		// w10 changes here, and the w105 block below reads this new value when it masks with ~w10.
		state.w10 ^= state.w118;
		state.w77 &= ~state.w58;
		state.w77 ^= state.w70;
		// w53 is accumulated and becomes the pivot, with w29, w45, w37, w110, w61 and w7, for the
		// work that ends in w4 and w16.
		state.w53 ^= state.w77;
		state.w77 = state.w29 ^ state.w53;
		state.w77 &= ~state.w37;
		state.w70 = state.w53 & state.w110;
		state.w70 &= ~state.w37;
		state.w118 = state.w53 & state.w145;
		state.w118 ^= state.w78;
		state.w118 &= ~state.w37;
		state.w64 = state.w53 & state.w78;
		state.w64 ^= state.w78;
		state.w91 = state.w53 & ~state.w29;
		state.w91 &= state.w37;
		state.w104 = state.w53 & ~state.w45;
		state.w113 ^= state.w104;
		state.w113 = state.w61 & state.w113;
		state.w104 = state.w53 & ~state.w45;
		state.w104 ^= state.w94;
		state.w118 ^= state.w104;
		state.w113 ^= state.w118;
		state.w113 |= state.w7;
		state.w118 = state.w95 ^ state.w53;
		state.w118 ^= state.w37;
		state.w104 = state.w53 & ~state.w29;
		state.w104 ^= state.w29;
		state.w164 = state.w104 & ~state.w37;
		state.w164 ^= state.w78;
		state.w104 |= state.w37;
		state.w104 ^= state.w53;
		state.w104 = state.w61 & state.w104;
		state.w104 ^= state.w164;
		state.w113 ^= state.w104;
		state.w2 ^= state.w113;
		// w2 is updated and then used as a mask with w149, w162, w86 and w160. w113, w104 and w125
		// all start as w2 & ~w149.
		state.w113 = state.w2 & ~state.w149;
		state.w104 = state.w2 & ~state.w149;
		state.w164 = state.w162 & state.w2;
		state.w164 |= state.w10;
		state.w125 = state.w2 & ~state.w149;
		// (w2 & ~w149) ^ w2 equals w2 & w149.
		state.w125 ^= state.w2;
		state.w112 = state.w86 & ~state.w2;
		state.w101 = state.w2 & ~state.w160;
		state.w101 &= ~state.w10;
		state.w103 = state.w53 & ~state.w29;
		state.w103 ^= state.w110;
		state.w73 ^= state.w103;
		state.w73 = state.w61 & state.w73;
		state.w103 = state.w53 & state.w110;
		state.w103 ^= state.w78;
		state.w25 = state.w53 & state.w45;
		state.w91 ^= state.w25;
		state.w91 = state.w61 & state.w91;
		state.w91 ^= state.w70;
		state.w91 |= state.w7;
		state.w25 |= state.w37;
		state.w25 ^= state.w64;
		state.w73 ^= state.w25;
		state.w95 &= state.w53;
		state.w95 ^= state.w29;
		state.w69 ^= state.w95;
		state.w69 = state.w61 & ~state.w69;
		state.w145 ^= state.w53;
		state.w95 = state.w53 & ~state.w110;
		state.w95 ^= state.w143;
		state.w95 = state.w37 & ~state.w95;
		state.w95 ^= state.w103;
		state.w87 ^= state.w95;
		state.w91 ^= state.w87;
		state.w4 ^= state.w91;
		// w4 has just been accumulated. Combined with w26 and w50 it fills many masks; for
		// instance w4 & ~(w4 & ~w26) below equals w4 & w26.
		state.w91 = state.w12 & state.w4;
		state.w87 = state.w4 & state.w26;
		state.w95 = state.w50 & state.w87;
		state.w111 ^= state.w87;
		state.w143 = state.w4 & ~state.w26;
		state.w25 = state.w4 & ~state.w143;
		state.w64 = state.w50 & ~state.w25;
		state.w70 = state.w50 & ~state.w143;
		state.w17 = state.w50 & state.w143;
		state.w142 = state.w50 & state.w143;
		state.w123 = state.w50 & state.w143;
		state.w123 ^= state.w26;
		state.w95 ^= state.w143;
		state.w158 = state.w50 & state.w143;
		state.w143 = state.w50 & ~state.w143;
		state.w143 ^= state.w26;
		state.w18 = state.w50 & ~state.w4;
		state.w18 ^= state.w4;
		state.w140 = state.w26 ^ state.w4;
		state.w70 ^= state.w140;
		state.w120 = state.w50 & ~state.w140;
		state.w120 ^= state.w87;
		state.w87 = state.w50 & state.w140;
		state.w87 ^= state.w25;
		state.w25 = state.w26 | state.w4;
		state.w158 ^= state.w25;
		state.w64 ^= state.w25;
		state.w141 = state.w50 & ~state.w4;
		state.w141 ^= state.w140;
		state.w79 = state.w50 & ~state.w4;
		state.w79 ^= state.w25;
		state.w25 = state.w26 & ~state.w4;
		state.w147 = state.w50 & state.w25;
		state.w142 ^= state.w25;
		state.w137 = state.w25 | state.w4;
		state.w128 = state.w50 & state.w137;
		state.w128 ^= state.w140;
		state.w131 = state.w50 & state.w137;
		state.w131 ^= state.w26;
		state.w154 = state.w53 & ~state.w94;
		state.w154 ^= state.w78;
		state.w154 = state.w37 | state.w154;
		state.w154 ^= state.w103;
		state.w69 ^= state.w154;
		state.w69 &= ~state.w7;
		state.w69 ^= state.w73;
		state.w16 ^= state.w69;
		// w16 is accumulated. (w16 & ~w32) ^ w32 equals w16 | w32, because the two parts never
		// share a lane.
		state.w69 = state.w16 & ~state.w32;
		state.w69 ^= state.w32;
		state.w73 = state.w16 & ~state.w32;
		state.w154 = state.w32 ^ state.w16;
		state.w103 = state.w16 & state.w32;
		state.w94 = state.w53 & ~state.w94;
		state.w94 ^= state.w110;
		state.w77 ^= state.w94;
		state.w94 = state.w61 & ~state.w77;
		state.w94 ^= state.w118;
		state.w77 = state.w61 & state.w77;
		state.w118 = state.w45 ^ state.w53;
		state.w118 &= ~state.w37;
		state.w118 ^= state.w145;
		state.w77 ^= state.w118;
		state.w77 &= ~state.w7;
		state.w77 ^= state.w94;
		state.w22 ^= state.w77;
		// w22 is accumulated and combined with w60 and w30. w77 is rebound twice, first to w60 |
		// w22 and later to w22 & ~w60, so each reader gets the binding just above it.
		state.w77 = state.w60 | state.w22;
		state.w48 ^= state.w77;
		state.w94 = state.w77 & ~state.w60;
		state.w94 = state.w30 | state.w94;
		state.w118 = state.w22 & state.w60;
		state.w145 = state.w30 | state.w118;
		state.w145 ^= state.w77;
		state.w110 = state.w30 | state.w118;
		state.w78 = state.w60 & ~state.w118;
		state.w132 = state.w78 ^ state.w30;
		state.w68 ^= state.w22;
		state.w82 = state.w22 ^ state.w60;
		state.w81 = state.w30 | state.w82;
		state.w81 ^= state.w118;
		state.w102 = state.w82 & ~state.w30;
		state.w102 ^= state.w77;
		state.w77 = state.w22 & ~state.w60;
		state.w110 ^= state.w77;
		state.w56 = state.w77 & ~state.w30;
		state.w56 ^= state.w60;
		state.w119 = state.w77 & ~state.w30;
		state.w77 = state.w77 & ~state.w30;
		state.w77 ^= state.w82;
		state.w88 ^= state.w146;
		state.w88 |= state.w28;
		state.w88 ^= state.w80;
		state.w80 = state.w58 & ~state.w88;
		state.w80 ^= state.w129;
		state.w49 ^= state.w80;
		// w49 is accumulated and used as an OR mask for w138, w72, w150, w155 and w74, and as an
		// AND-NOT mask for w144, w13 and w151.
		state.w138 |= state.w49;
		state.w138 ^= state.w99;
		state.w138 |= state.w134;
		state.w72 |= state.w49;
		state.w72 ^= state.w127;
		state.w150 |= state.w49;
		state.w150 ^= state.w66;
		state.w150 &= ~state.w134;
		state.w144 &= ~state.w49;
		state.w144 ^= state.w100;
		state.w74 |= state.w49;
		state.w74 ^= state.w106;
		state.w74 |= state.w134;
		state.w74 ^= state.w144;
		state.w14 ^= state.w74;
		state.w74 = state.w14 | state.w30;
		state.w144 = state.w1 & ~state.w14;
		state.w155 |= state.w49;
		state.w155 ^= state.w163;
		state.w138 ^= state.w155;
		state.w0 ^= state.w138;
		state.w138 = state.w32 & ~state.w0;
		state.w138 = state.w8 & ~state.w138;
		// After w0 is updated, w54 & ~w0 is stored separately in w155, w163, w66, w127 and w99 so
		// that each copy can be changed on its own.
		state.w155 = state.w54 & ~state.w0;
		state.w163 = state.w54 & ~state.w0;
		state.w106 = state.w54 & state.w0;
		state.w100 = state.w54 & state.w0;
		state.w100 = state.w30 & ~state.w100;
		state.w66 = state.w54 & ~state.w0;
		state.w73 = state.w0 & state.w73;
		state.w154 &= ~state.w0;
		state.w127 = state.w54 & ~state.w0;
		state.w127 &= state.w30;
		state.w99 = state.w54 & ~state.w0;
		state.w13 &= ~state.w49;
		state.w13 ^= state.w153;
		state.w13 |= state.w134;
		state.w13 ^= state.w72;
		state.w36 ^= state.w13;
		state.w151 &= ~state.w49;
		state.w151 ^= state.w126;
		state.w150 ^= state.w151;
		state.w105 ^= state.w150;
		// w105 is accumulated and drives this block. It reads the w34 and w26 combinations cached
		// earlier, along with the new w2 and w10.
		state.w150 = state.w105 & state.w160;
		state.w150 &= ~state.w2;
		state.w151 = state.w160 ^ state.w105;
		state.w151 |= state.w2;
		state.w126 = state.w105 & state.w34;
		state.w126 ^= state.w33;
		state.w33 = state.w126 & ~state.w2;
		state.w13 = state.w105 & state.w114;
		state.w13 |= state.w2;
		state.w72 = state.w105 & ~state.w92;
		state.w72 ^= state.w86;
		state.w112 ^= state.w72;
		state.w112 &= ~state.w10;
		state.w112 ^= state.w150;
		state.w150 = state.w105 & ~state.w34;
		state.w150 ^= state.w86;
		state.w13 ^= state.w150;
		state.w150 = state.w105 & state.w34;
		state.w150 ^= state.w34;
		state.w150 |= state.w2;
		state.w162 = state.w105 & state.w162;
		state.w151 ^= state.w162;
		state.w151 |= state.w10;
		state.w162 = state.w105 & state.w34;
		state.w162 ^= state.w160;
		state.w162 &= ~state.w2;
		state.w162 ^= state.w126;
		state.w162 &= ~state.w10;
		state.w162 ^= state.w13;
		state.w13 = state.w2 | state.w105;
		state.w13 = state.w10 & state.w13;
		state.w126 = state.w105 & ~state.w86;
		state.w126 ^= state.w34;
		state.w153 = state.w2 | state.w126;
		state.w80 = state.w105 & ~state.w34;
		state.w80 = state.w2 | state.w80;
		state.w80 ^= state.w126;
		state.w92 = state.w105 & ~state.w92;
		state.w92 ^= state.w160;
		state.w126 = state.w105 & state.w160;
		state.w126 ^= state.w26;
		state.w126 = state.w2 | state.w126;
		state.w126 ^= state.w72;
		state.w101 ^= state.w126;
		state.w126 = state.w105 & ~state.w26;
		state.w126 ^= state.w86;
		state.w150 ^= state.w126;
		state.w13 ^= state.w150;
		state.w150 = state.w10 | state.w150;
		state.w150 ^= state.w80;
		state.w33 ^= state.w126;
		state.w33 |= state.w10;
		state.w33 ^= state.w92;
		state.w92 = state.w105 & ~state.w160;
		state.w92 ^= state.w34;
		state.w92 &= ~state.w2;
		state.w151 ^= state.w92;
		state.w114 = state.w105 & state.w114;
		state.w114 ^= state.w160;
		state.w153 ^= state.w114;
		state.w164 ^= state.w153;
		// w88 & ~w58 reads the old w58 as a mask. The result goes into w35, which drives the final
		// block with w19, w27, w57, w3, w43 and w135.
		state.w58 = state.w88 & ~state.w58;
		state.w58 ^= state.w129;
		state.w35 ^= state.w58;
		state.w161 |= state.w35;
		state.w161 ^= state.w133;
		state.w161 &= state.w43;
		state.w65 &= ~state.w35;
		state.w65 ^= state.w108;
		state.w75 |= state.w35;
		state.w75 ^= state.w97;
		state.w97 = state.w19 & ~state.w35;
		state.w108 = state.w19 & ~state.w97;
		state.w133 = state.w3 | state.w108;
		state.w58 = state.w27 | state.w108;
		state.w108 |= state.w27;
		state.w108 &= state.w57;
		state.w129 = state.w97 & ~state.w27;
		state.w129 ^= state.w97;
		state.w129 &= state.w57;
		state.w157 &= ~state.w35;
		state.w157 ^= state.w152;
		state.w161 ^= state.w157;
		state.w6 ^= state.w161;
		// w6 has just changed; its lanes are combined with w122 and w60, and w52 is masked by w60
		// & ~w6.
		state.w161 = state.w6 | state.w122;
		state.w161 ^= state.w122;
		state.w157 = state.w161 & state.w60;
		state.w161 &= state.w60;
		state.w152 = state.w60 & ~state.w6;
		state.w152 = state.w52 & ~state.w152;
		state.w88 = state.w6 | state.w122;
		state.w153 = state.w88 & ~state.w60;
		state.w88 |= state.w60;
		state.w114 = state.w35 ^ state.w27;
		state.w114 &= state.w57;
		state.w160 = state.w35 & ~state.w27;
		state.w160 ^= state.w19;
		state.w160 = state.w57 & ~state.w160;
		state.w160 ^= state.w19;
		state.w160 |= state.w3;
		state.w160 ^= state.w129;
		state.w160 &= ~state.w11;
		state.w130 |= state.w35;
		state.w130 ^= state.w59;
		state.w130 = state.w43 & ~state.w130;
		state.w130 ^= state.w65;
		// w135 is accumulated and masks w151, w101, w112 and w33, whose results are folded into
		// w39, w45, w134 and w33.
		state.w135 ^= state.w130;
		state.w151 &= ~state.w135;
		state.w151 ^= state.w13;
		state.w39 ^= state.w151;
		state.w101 &= ~state.w135;
		state.w101 ^= state.w164;
		state.w45 ^= state.w101;
		state.w101 = state.w2 & ~state.w135;
		state.w112 |= state.w135;
		state.w112 ^= state.w162;
		state.w134 ^= state.w112;
		state.w33 |= state.w135;
		state.w33 ^= state.w150;
		state.w33 ^= state.w43;
		state.w125 &= ~state.w135;
		state.w76 |= state.w35;
		state.w76 ^= state.w107;
		state.w76 &= state.w43;
		state.w107 = state.w35 ^ state.w19;
		state.w159 ^= state.w107;
		// w150 reads w159 ^ w57 before w159 is ORed with w57, so w150 sees the value just after
		// w159 absorbed w35 ^ w19.
		state.w150 = state.w159 ^ state.w57;
		state.w159 |= state.w57;
		state.w112 = state.w35 & ~state.w19;
		state.w162 = state.w112 ^ state.w27;
		state.w162 ^= state.w57;
		state.w93 ^= state.w112;
		state.w108 ^= state.w93;
		state.w108 &= ~state.w3;
		state.w164 = state.w112 & ~state.w27;
		state.w151 = state.w112 & ~state.w27;
		state.w151 ^= state.w97;
		state.w58 ^= state.w112;
		state.w13 = state.w57 & ~state.w58;
		state.w13 ^= state.w151;
		state.w108 ^= state.w13;
		state.w58 &= state.w57;
		state.w13 = state.w35 & ~state.w27;
		state.w13 ^= state.w97;
		state.w114 ^= state.w13;
		state.w114 &= ~state.w3;
		state.w13 = state.w35 & ~state.w27;
		state.w13 = state.w57 & ~state.w13;
		state.w151 = state.w27 | state.w35;
		state.w151 ^= state.w97;
		// The round ends with w130 = (w27 | w35) ^ w97 | w57. Like every field assigned here, it
		// stays in the state after the call returns and is read by the next call.
		state.w130 = state.w151 | state.w57;
	}
}
