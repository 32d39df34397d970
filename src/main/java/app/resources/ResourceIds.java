/*
 * Supplies two kinds of lookup data as public static final fields: 285 INDEX ints whose values run
 * from 0 to 70, and 140 STYLEABLE int arrays of ids, ranging from the empty STYLEABLE_4 to the
 * 127-entry STYLEABLE_19. A single static initializer fills every field exactly once. It assigns
 * all INDEX values first and then allocates each array from literals. A caller takes one STYLEABLE
 * array and uses an INDEX value to pick a slot in it; the class has no methods and does no lookup
 * or bounds checking itself. The first read of any field runs the whole initializer, so all 140
 * arrays exist from then on.
 */
package app.resources;

// Styleable attribute id arrays and the indexes of attributes within them.
public final class ResourceIds {
	/**
	 * Each INDEX field is a blank final that is assigned in the static block rather than at its
	 * declaration. Under the Java language rules that means it is not a constant variable, so
	 * javac does not copy its value into other classes. Every read therefore goes through this
	 * class at run time and triggers its initialization first. A new INDEX field must receive
	 * exactly one assignment in that block, or definite-assignment checking stops the class from
	 * compiling.
	 */
	public static final int INDEX_1;
	/**
	 * Nothing in this class ties an INDEX field to a particular STYLEABLE array, so the caller
	 * must pair them. An index is only valid below the length of the array it reads.
	 */
	public static final int INDEX_2;
	public static final int INDEX_3;
	public static final int INDEX_4;
	public static final int INDEX_5;
	public static final int INDEX_6;
	public static final int INDEX_7;
	public static final int INDEX_8;
	public static final int INDEX_9;
	public static final int INDEX_10;
	public static final int INDEX_11;
	public static final int INDEX_12;
	public static final int INDEX_13;
	public static final int INDEX_14;
	public static final int INDEX_15;
	public static final int INDEX_16;
	public static final int INDEX_17;
	public static final int INDEX_18;
	public static final int INDEX_19;
	public static final int INDEX_20;
	public static final int INDEX_21;
	public static final int INDEX_22;
	public static final int INDEX_23;
	public static final int INDEX_24;
	public static final int INDEX_25;
	public static final int INDEX_26;
	public static final int INDEX_27;
	public static final int INDEX_28;
	public static final int INDEX_29;
	public static final int INDEX_30;
	public static final int INDEX_31;
	public static final int INDEX_32;
	public static final int INDEX_33;
	public static final int INDEX_34;
	public static final int INDEX_35;
	public static final int INDEX_36;
	public static final int INDEX_37;
	public static final int INDEX_38;
	public static final int INDEX_39;
	public static final int INDEX_40;
	public static final int INDEX_41;
	public static final int INDEX_42;
	public static final int INDEX_43;
	public static final int INDEX_44;
	public static final int INDEX_45;
	public static final int INDEX_46;
	public static final int INDEX_47;
	public static final int INDEX_48;
	public static final int INDEX_49;
	public static final int INDEX_50;
	public static final int INDEX_51;
	public static final int INDEX_52;
	public static final int INDEX_53;
	public static final int INDEX_54;
	public static final int INDEX_55;
	public static final int INDEX_56;
	public static final int INDEX_57;
	public static final int INDEX_58;
	public static final int INDEX_59;
	public static final int INDEX_60;
	public static final int INDEX_61;
	public static final int INDEX_62;
	public static final int INDEX_63;
	public static final int INDEX_64;
	public static final int INDEX_65;
	public static final int INDEX_66;
	public static final int INDEX_67;
	public static final int INDEX_68;
	public static final int INDEX_69;
	public static final int INDEX_70;
	public static final int INDEX_71;
	public static final int INDEX_72;
	public static final int INDEX_73;
	public static final int INDEX_74;
	public static final int INDEX_75;
	public static final int INDEX_76;
	public static final int INDEX_77;
	public static final int INDEX_78;
	public static final int INDEX_79;
	public static final int INDEX_80;
	public static final int INDEX_81;
	public static final int INDEX_82;
	public static final int INDEX_83;
	public static final int INDEX_84;
	public static final int INDEX_85;
	public static final int INDEX_86;
	public static final int INDEX_87;
	public static final int INDEX_88;
	public static final int INDEX_89;
	public static final int INDEX_90;
	public static final int INDEX_91;
	public static final int INDEX_92;
	public static final int INDEX_93;
	public static final int INDEX_94;
	public static final int INDEX_95;
	public static final int INDEX_96;
	public static final int INDEX_97;
	public static final int INDEX_98;
	public static final int INDEX_99;
	public static final int INDEX_100;
	public static final int INDEX_101;
	public static final int INDEX_102;
	public static final int INDEX_103;
	public static final int INDEX_104;
	public static final int INDEX_105;
	public static final int INDEX_106;
	public static final int INDEX_107;
	public static final int INDEX_108;
	public static final int INDEX_109;
	public static final int INDEX_110;
	public static final int INDEX_111;
	public static final int INDEX_112;
	public static final int INDEX_113;
	public static final int INDEX_114;
	public static final int INDEX_115;
	public static final int INDEX_116;
	public static final int INDEX_117;
	public static final int INDEX_118;
	public static final int INDEX_119;
	public static final int INDEX_120;
	public static final int INDEX_121;
	public static final int INDEX_122;
	public static final int INDEX_123;
	public static final int INDEX_124;
	public static final int INDEX_125;
	public static final int INDEX_126;
	/**
	 * Holds 70, the largest value any INDEX field receives. An array read with it must therefore
	 * have at least 71 entries.
	 */
	public static final int INDEX_127;
	public static final int INDEX_128;
	public static final int INDEX_129;
	public static final int INDEX_130;
	public static final int INDEX_131;
	public static final int INDEX_132;
	public static final int INDEX_133;
	public static final int INDEX_134;
	public static final int INDEX_135;
	public static final int INDEX_136;
	public static final int INDEX_137;
	public static final int INDEX_138;
	public static final int INDEX_139;
	public static final int INDEX_140;
	public static final int INDEX_141;
	public static final int INDEX_142;
	public static final int INDEX_143;
	public static final int INDEX_144;
	public static final int INDEX_145;
	public static final int INDEX_146;
	public static final int INDEX_147;
	public static final int INDEX_148;
	public static final int INDEX_149;
	public static final int INDEX_150;
	public static final int INDEX_151;
	public static final int INDEX_152;
	public static final int INDEX_153;
	public static final int INDEX_154;
	public static final int INDEX_155;
	public static final int INDEX_156;
	public static final int INDEX_157;
	public static final int INDEX_158;
	public static final int INDEX_159;
	public static final int INDEX_160;
	public static final int INDEX_161;
	public static final int INDEX_162;
	public static final int INDEX_163;
	public static final int INDEX_164;
	public static final int INDEX_165;
	public static final int INDEX_166;
	public static final int INDEX_167;
	public static final int INDEX_168;
	public static final int INDEX_169;
	public static final int INDEX_170;
	public static final int INDEX_171;
	public static final int INDEX_172;
	public static final int INDEX_173;
	public static final int INDEX_174;
	public static final int INDEX_175;
	public static final int INDEX_176;
	public static final int INDEX_177;
	public static final int INDEX_178;
	public static final int INDEX_179;
	public static final int INDEX_180;
	public static final int INDEX_181;
	public static final int INDEX_182;
	public static final int INDEX_183;
	public static final int INDEX_184;
	public static final int INDEX_185;
	public static final int INDEX_186;
	public static final int INDEX_187;
	public static final int INDEX_188;
	public static final int INDEX_189;
	public static final int INDEX_190;
	public static final int INDEX_191;
	public static final int INDEX_192;
	public static final int INDEX_193;
	public static final int INDEX_194;
	public static final int INDEX_195;
	public static final int INDEX_196;
	public static final int INDEX_197;
	public static final int INDEX_198;
	public static final int INDEX_199;
	public static final int INDEX_200;
	public static final int INDEX_201;
	public static final int INDEX_202;
	public static final int INDEX_203;
	public static final int INDEX_204;
	public static final int INDEX_205;
	public static final int INDEX_206;
	public static final int INDEX_207;
	public static final int INDEX_208;
	public static final int INDEX_209;
	public static final int INDEX_210;
	public static final int INDEX_211;
	public static final int INDEX_212;
	public static final int INDEX_213;
	public static final int INDEX_214;
	public static final int INDEX_215;
	public static final int INDEX_216;
	public static final int INDEX_217;
	public static final int INDEX_218;
	public static final int INDEX_219;
	public static final int INDEX_220;
	public static final int INDEX_221;
	public static final int INDEX_222;
	public static final int INDEX_223;
	public static final int INDEX_224;
	public static final int INDEX_225;
	public static final int INDEX_226;
	public static final int INDEX_227;
	public static final int INDEX_228;
	public static final int INDEX_229;
	public static final int INDEX_230;
	public static final int INDEX_231;
	public static final int INDEX_232;
	public static final int INDEX_233;
	public static final int INDEX_234;
	public static final int INDEX_235;
	public static final int INDEX_236;
	public static final int INDEX_237;
	public static final int INDEX_238;
	public static final int INDEX_239;
	public static final int INDEX_240;
	public static final int INDEX_241;
	public static final int INDEX_242;
	public static final int INDEX_243;
	public static final int INDEX_244;
	public static final int INDEX_245;
	public static final int INDEX_246;
	public static final int INDEX_247;
	public static final int INDEX_248;
	public static final int INDEX_249;
	public static final int INDEX_250;
	public static final int INDEX_251;
	public static final int INDEX_252;
	public static final int INDEX_253;
	public static final int INDEX_254;
	public static final int INDEX_255;
	public static final int INDEX_256;
	public static final int INDEX_257;
	public static final int INDEX_258;
	public static final int INDEX_259;
	public static final int INDEX_260;
	public static final int INDEX_261;
	public static final int INDEX_262;
	public static final int INDEX_263;
	public static final int INDEX_264;
	public static final int INDEX_265;
	public static final int INDEX_266;
	public static final int INDEX_267;
	public static final int INDEX_268;
	public static final int INDEX_269;
	public static final int INDEX_270;
	public static final int INDEX_271;
	public static final int INDEX_272;
	public static final int INDEX_273;
	public static final int INDEX_274;
	public static final int INDEX_275;
	public static final int INDEX_276;
	public static final int INDEX_277;
	public static final int INDEX_278;
	public static final int INDEX_279;
	public static final int INDEX_280;
	public static final int INDEX_281;
	public static final int INDEX_282;
	public static final int INDEX_283;
	public static final int INDEX_284;
	/**
	 * Last of the 285 INDEX fields. No INDEX field is assigned a negative value, so a lookup can
	 * fail only through an index at or past the end of the chosen array.
	 */
	public static final int INDEX_285;
	/**
	 * Final fixes only the reference. The elements of each STYLEABLE array stay writable, and
	 * every reader in the class loader shares one instance, so a caller that needs a changed list
	 * must work on its own copy.
	 */
	public static final int[] STYLEABLE_1;
	public static final int[] STYLEABLE_2;
	public static final int[] STYLEABLE_3;
	public static final int[] STYLEABLE_4;
	public static final int[] STYLEABLE_5;
	public static final int[] STYLEABLE_6;
	public static final int[] STYLEABLE_7;
	public static final int[] STYLEABLE_8;
	public static final int[] STYLEABLE_9;
	public static final int[] STYLEABLE_10;
	public static final int[] STYLEABLE_11;
	public static final int[] STYLEABLE_12;
	public static final int[] STYLEABLE_13;
	public static final int[] STYLEABLE_14;
	public static final int[] STYLEABLE_15;
	public static final int[] STYLEABLE_16;
	public static final int[] STYLEABLE_17;
	public static final int[] STYLEABLE_18;
	public static final int[] STYLEABLE_19;
	public static final int[] STYLEABLE_20;
	public static final int[] STYLEABLE_21;
	public static final int[] STYLEABLE_22;
	public static final int[] STYLEABLE_23;
	public static final int[] STYLEABLE_24;
	public static final int[] STYLEABLE_25;
	public static final int[] STYLEABLE_26;
	public static final int[] STYLEABLE_27;
	public static final int[] STYLEABLE_28;
	public static final int[] STYLEABLE_29;
	public static final int[] STYLEABLE_30;
	public static final int[] STYLEABLE_31;
	public static final int[] STYLEABLE_32;
	public static final int[] STYLEABLE_33;
	public static final int[] STYLEABLE_34;
	public static final int[] STYLEABLE_35;
	public static final int[] STYLEABLE_36;
	public static final int[] STYLEABLE_37;
	public static final int[] STYLEABLE_38;
	public static final int[] STYLEABLE_39;
	public static final int[] STYLEABLE_40;
	public static final int[] STYLEABLE_41;
	public static final int[] STYLEABLE_42;
	public static final int[] STYLEABLE_43;
	public static final int[] STYLEABLE_44;
	public static final int[] STYLEABLE_45;
	public static final int[] STYLEABLE_46;
	public static final int[] STYLEABLE_47;
	public static final int[] STYLEABLE_48;
	public static final int[] STYLEABLE_49;
	public static final int[] STYLEABLE_50;
	public static final int[] STYLEABLE_51;
	public static final int[] STYLEABLE_52;
	public static final int[] STYLEABLE_53;
	public static final int[] STYLEABLE_54;
	public static final int[] STYLEABLE_55;
	public static final int[] STYLEABLE_56;
	public static final int[] STYLEABLE_57;
	public static final int[] STYLEABLE_58;
	public static final int[] STYLEABLE_59;
	public static final int[] STYLEABLE_60;
	public static final int[] STYLEABLE_61;
	public static final int[] STYLEABLE_62;
	public static final int[] STYLEABLE_63;
	public static final int[] STYLEABLE_64;
	public static final int[] STYLEABLE_65;
	public static final int[] STYLEABLE_66;
	public static final int[] STYLEABLE_67;
	public static final int[] STYLEABLE_68;
	public static final int[] STYLEABLE_69;
	public static final int[] STYLEABLE_70;
	public static final int[] STYLEABLE_71;
	public static final int[] STYLEABLE_72;
	public static final int[] STYLEABLE_73;
	public static final int[] STYLEABLE_74;
	public static final int[] STYLEABLE_75;
	public static final int[] STYLEABLE_76;
	public static final int[] STYLEABLE_77;
	public static final int[] STYLEABLE_78;
	public static final int[] STYLEABLE_79;
	public static final int[] STYLEABLE_80;
	public static final int[] STYLEABLE_81;
	public static final int[] STYLEABLE_82;
	public static final int[] STYLEABLE_83;
	public static final int[] STYLEABLE_84;
	public static final int[] STYLEABLE_85;
	public static final int[] STYLEABLE_86;
	public static final int[] STYLEABLE_87;
	public static final int[] STYLEABLE_88;
	public static final int[] STYLEABLE_89;
	public static final int[] STYLEABLE_90;
	public static final int[] STYLEABLE_91;
	public static final int[] STYLEABLE_92;
	public static final int[] STYLEABLE_93;
	public static final int[] STYLEABLE_94;
	public static final int[] STYLEABLE_95;
	public static final int[] STYLEABLE_96;
	public static final int[] STYLEABLE_97;
	public static final int[] STYLEABLE_98;
	public static final int[] STYLEABLE_99;
	public static final int[] STYLEABLE_100;
	public static final int[] STYLEABLE_101;
	public static final int[] STYLEABLE_102;
	public static final int[] STYLEABLE_103;
	public static final int[] STYLEABLE_104;
	public static final int[] STYLEABLE_105;
	public static final int[] STYLEABLE_106;
	public static final int[] STYLEABLE_107;
	public static final int[] STYLEABLE_108;
	public static final int[] STYLEABLE_109;
	public static final int[] STYLEABLE_110;
	public static final int[] STYLEABLE_111;
	public static final int[] STYLEABLE_112;
	public static final int[] STYLEABLE_113;
	public static final int[] STYLEABLE_114;
	public static final int[] STYLEABLE_115;
	public static final int[] STYLEABLE_116;
	public static final int[] STYLEABLE_117;
	public static final int[] STYLEABLE_118;
	public static final int[] STYLEABLE_119;
	public static final int[] STYLEABLE_120;
	public static final int[] STYLEABLE_121;
	public static final int[] STYLEABLE_122;
	public static final int[] STYLEABLE_123;
	public static final int[] STYLEABLE_124;
	public static final int[] STYLEABLE_125;
	public static final int[] STYLEABLE_126;
	public static final int[] STYLEABLE_127;
	public static final int[] STYLEABLE_128;
	public static final int[] STYLEABLE_129;
	public static final int[] STYLEABLE_130;
	public static final int[] STYLEABLE_131;
	public static final int[] STYLEABLE_132;
	public static final int[] STYLEABLE_133;
	public static final int[] STYLEABLE_134;
	public static final int[] STYLEABLE_135;
	public static final int[] STYLEABLE_136;
	public static final int[] STYLEABLE_137;
	public static final int[] STYLEABLE_138;
	public static final int[] STYLEABLE_139;
	/**
	 * Last of the 140 array fields. Like the others, it is non-null once class initialization
	 * finishes, because the static block assigns every array.
	 */
	public static final int[] STYLEABLE_140;

	static {
		// Every right-hand side in this block is a literal, and no assignment reads another field.
		// Reordering statements inside the block therefore changes no value, although every field
		// still needs its one assignment.
		INDEX_1 = 3;
		INDEX_2 = 10;
		INDEX_3 = 11;
		INDEX_4 = 1;
		INDEX_5 = 12;
		// Worked bounds check: 47 fits STYLEABLE_19, whose 127 ids give positions 0 to 126. The
		// same 47 used on the 29-entry STYLEABLE_1 would throw ArrayIndexOutOfBoundsException,
		// since its last position is 28.
		INDEX_6 = 47;
		INDEX_7 = 4;
		INDEX_8 = 11;
		INDEX_9 = 12;
		INDEX_10 = 14;
		INDEX_11 = 48;
		INDEX_12 = 5;
		INDEX_13 = 12;
		INDEX_14 = 13;
		INDEX_15 = 49;
		INDEX_16 = 6;
		INDEX_17 = 13;
		// INDEX_18, INDEX_20, INDEX_21 and INDEX_28, among others, all hold 0. Equal values only
		// mean "first slot of whichever array the caller pairs them with", not the same id,
		// because the ids at position 0 differ from array to array.
		INDEX_18 = 0;
		INDEX_19 = 14;
		INDEX_20 = 0;
		INDEX_21 = 0;
		INDEX_22 = 50;
		INDEX_23 = 7;
		INDEX_24 = 14;
		INDEX_25 = 1;
		INDEX_26 = 15;
		INDEX_27 = 1;
		INDEX_28 = 0;
		INDEX_29 = 51;
		INDEX_30 = 8;
		INDEX_31 = 15;
		INDEX_32 = 16;
		INDEX_33 = 2;
		INDEX_34 = 0;
		INDEX_35 = 52;
		INDEX_36 = 9;
		INDEX_37 = 16;
		INDEX_38 = 19;
		INDEX_39 = 1;
		INDEX_40 = 53;
		INDEX_41 = 10;
		INDEX_42 = 17;
		INDEX_43 = 0;
		INDEX_44 = 20;
		INDEX_45 = 0;
		INDEX_46 = 0;
		INDEX_47 = 2;
		INDEX_48 = 54;
		INDEX_49 = 11;
		INDEX_50 = 18;
		INDEX_51 = 21;
		INDEX_52 = 1;
		INDEX_53 = 1;
		INDEX_54 = 3;
		INDEX_55 = 55;
		INDEX_56 = 19;
		INDEX_57 = 2;
		INDEX_58 = 2;
		INDEX_59 = 4;
		INDEX_60 = 56;
		INDEX_61 = 20;
		INDEX_62 = 0;
		INDEX_63 = 3;
		INDEX_64 = 5;
		INDEX_65 = 57;
		INDEX_66 = 21;
		INDEX_67 = 1;
		INDEX_68 = 4;
		INDEX_69 = 6;
		INDEX_70 = 58;
		INDEX_71 = 0;
		INDEX_72 = 22;
		INDEX_73 = 0;
		INDEX_74 = 2;
		INDEX_75 = 5;
		INDEX_76 = 7;
		INDEX_77 = 61;
		INDEX_78 = 1;
		INDEX_79 = 23;
		INDEX_80 = 1;
		INDEX_81 = 6;
		INDEX_82 = 8;
		INDEX_83 = 62;
		INDEX_84 = 24;
		INDEX_85 = 2;
		INDEX_86 = 1;
		INDEX_87 = 7;
		INDEX_88 = 9;
		INDEX_89 = 63;
		INDEX_90 = 0;
		INDEX_91 = 25;
		INDEX_92 = 2;
		INDEX_93 = 8;
		INDEX_94 = 10;
		INDEX_95 = 64;
		INDEX_96 = 1;
		INDEX_97 = 26;
		INDEX_98 = 3;
		INDEX_99 = 9;
		INDEX_100 = 11;
		INDEX_101 = 65;
		INDEX_102 = 2;
		INDEX_103 = 27;
		INDEX_104 = 4;
		INDEX_105 = 12;
		INDEX_106 = 66;
		INDEX_107 = 3;
		INDEX_108 = 28;
		INDEX_109 = 6;
		INDEX_110 = 13;
		INDEX_111 = 67;
		INDEX_112 = 4;
		INDEX_113 = 29;
		INDEX_114 = 7;
		INDEX_115 = 14;
		INDEX_116 = 68;
		INDEX_117 = 5;
		INDEX_118 = 30;
		INDEX_119 = 8;
		INDEX_120 = 15;
		INDEX_121 = 69;
		INDEX_122 = 6;
		INDEX_123 = 31;
		INDEX_124 = 9;
		INDEX_125 = 0;
		INDEX_126 = 16;
		// Worked example: 70 is exactly the last slot of the 71-entry STYLEABLE_130 and falls well
		// inside the 127-entry STYLEABLE_19. Any array shorter than 71 entries cannot be read with
		// this value.
		INDEX_127 = 70;
		INDEX_128 = 7;
		INDEX_129 = 32;
		INDEX_130 = 0;
		INDEX_131 = 1;
		INDEX_132 = 17;
		INDEX_133 = 8;
		INDEX_134 = 33;
		INDEX_135 = 0;
		INDEX_136 = 1;
		INDEX_137 = 2;
		INDEX_138 = 18;
		INDEX_139 = 0;
		INDEX_140 = 9;
		INDEX_141 = 34;
		INDEX_142 = 1;
		INDEX_143 = 2;
		INDEX_144 = 3;
		INDEX_145 = 19;
		INDEX_146 = 1;
		INDEX_147 = 10;
		INDEX_148 = 35;
		INDEX_149 = 2;
		INDEX_150 = 3;
		INDEX_151 = 4;
		INDEX_152 = 20;
		INDEX_153 = 2;
		INDEX_154 = 11;
		INDEX_155 = 36;
		INDEX_156 = 3;
		INDEX_157 = 4;
		INDEX_158 = 5;
		INDEX_159 = 21;
		INDEX_160 = 12;
		INDEX_161 = 37;
		INDEX_162 = 4;
		INDEX_163 = 6;
		INDEX_164 = 22;
		INDEX_165 = 13;
		INDEX_166 = 39;
		INDEX_167 = 5;
		INDEX_168 = 0;
		INDEX_169 = 7;
		INDEX_170 = 23;
		INDEX_171 = 14;
		INDEX_172 = 40;
		INDEX_173 = 6;
		INDEX_174 = 1;
		INDEX_175 = 8;
		INDEX_176 = 24;
		INDEX_177 = 15;
		INDEX_178 = 41;
		INDEX_179 = 7;
		INDEX_180 = 2;
		INDEX_181 = 9;
		INDEX_182 = 25;
		INDEX_183 = 16;
		INDEX_184 = 8;
		INDEX_185 = 3;
		INDEX_186 = 26;
		INDEX_187 = 17;
		INDEX_188 = 9;
		INDEX_189 = 4;
		INDEX_190 = 27;
		INDEX_191 = 18;
		INDEX_192 = 5;
		INDEX_193 = 28;
		INDEX_194 = 19;
		// Like many neighbours, this holds 0, which is the only position valid in single-entry
		// arrays such as STYLEABLE_2, STYLEABLE_46 or STYLEABLE_139.
		INDEX_195 = 0;
		INDEX_196 = 0;
		INDEX_197 = 6;
		INDEX_198 = 29;
		INDEX_199 = 20;
		INDEX_200 = 1;
		INDEX_201 = 1;
		INDEX_202 = 0;
		INDEX_203 = 7;
		INDEX_204 = 30;
		INDEX_205 = 21;
		INDEX_206 = 2;
		INDEX_207 = 1;
		INDEX_208 = 8;
		INDEX_209 = 31;
		INDEX_210 = 0;
		INDEX_211 = 3;
		INDEX_212 = 2;
		INDEX_213 = 9;
		INDEX_214 = 32;
		INDEX_215 = 1;
		INDEX_216 = 4;
		INDEX_217 = 3;
		INDEX_218 = 10;
		INDEX_219 = 33;
		INDEX_220 = 0;
		INDEX_221 = 2;
		INDEX_222 = 5;
		INDEX_223 = 4;
		INDEX_224 = 11;
		INDEX_225 = 34;
		INDEX_226 = 1;
		INDEX_227 = 6;
		INDEX_228 = 12;
		INDEX_229 = 35;
		INDEX_230 = 2;
		INDEX_231 = 0;
		INDEX_232 = 7;
		INDEX_233 = 13;
		INDEX_234 = 0;
		INDEX_235 = 36;
		INDEX_236 = 0;
		INDEX_237 = 1;
		INDEX_238 = 8;
		INDEX_239 = 1;
		INDEX_240 = 37;
		INDEX_241 = 1;
		INDEX_242 = 2;
		INDEX_243 = 9;
		INDEX_244 = 2;
		INDEX_245 = 38;
		INDEX_246 = 2;
		INDEX_247 = 3;
		INDEX_248 = 10;
		INDEX_249 = 3;
		INDEX_250 = 39;
		INDEX_251 = 3;
		INDEX_252 = 4;
		INDEX_253 = 4;
		INDEX_254 = 40;
		INDEX_255 = 4;
		INDEX_256 = 5;
		INDEX_257 = 5;
		INDEX_258 = 41;
		INDEX_259 = 5;
		INDEX_260 = 6;
		INDEX_261 = 6;
		INDEX_262 = 42;
		INDEX_263 = 6;
		INDEX_264 = 7;
		INDEX_265 = 0;
		INDEX_266 = 7;
		INDEX_267 = 43;
		INDEX_268 = 0;
		INDEX_269 = 7;
		INDEX_270 = 8;
		INDEX_271 = 1;
		INDEX_272 = 8;
		INDEX_273 = 44;
		INDEX_274 = 1;
		INDEX_275 = 8;
		INDEX_276 = 9;
		INDEX_277 = 0;
		INDEX_278 = 9;
		INDEX_279 = 45;
		INDEX_280 = 2;
		INDEX_281 = 9;
		INDEX_282 = 10;
		INDEX_283 = 0;
		INDEX_284 = 10;
		// Last INDEX assignment. Array construction follows, and none of the array literals below
		// uses an INDEX value, so the two groups do not depend on each other.
		INDEX_285 = 46;
		// The 29 ids here run in ascending order, so valid positions are 0 to 28. For example,
		// 2130968968 sits at position 12, counting from 2130968650 at position 0.
		STYLEABLE_1 = new int[]{
				2130968650, 2130968658, 2130968659, 2130968868, 2130968869, 2130968870, 2130968871,
				2130968872, 2130968873, 2130968911, 2130968932, 2130968933, 2130968968, 2130969095,
				2130969103, 2130969109, 2130969110, 2130969124, 2130969152, 2130969174, 2130969307,
				2130969446, 2130969514, 2130969522, 2130969523, 2130969710, 2130969714, 2130969848,
				2130969862};
		// A single id, so only index 0 reads it. Any larger INDEX value paired with this array
		// throws.
		STYLEABLE_2 = new int[]{
				16842931};
		STYLEABLE_3 = new int[]{
				16843071};
		// An empty array. Reading it with any INDEX value, even 0, throws
		// ArrayIndexOutOfBoundsException, and iterating it does nothing.
		STYLEABLE_4 = new int[]{
		};
		STYLEABLE_5 = new int[]{
				2130968650, 2130968658, 2130968804, 2130969095, 2130969714, 2130969862};
		STYLEABLE_6 = new int[]{
				2130968997, 2130969158};
		STYLEABLE_7 = new int[]{
				16842994, 2130968718, 2130968721, 2130969296, 2130969297, 2130969441, 2130969648,
				2130969654};
		// The same six ids, in the same order, are allocated again for STYLEABLE_121. The two
		// arrays are separate objects, so == between them is false while Arrays.equals is true,
		// and writing into one leaves the other unchanged.
		STYLEABLE_8 = new int[]{
				16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
		STYLEABLE_9 = new int[]{
				16842960, 16843161};
		STYLEABLE_10 = new int[]{
				16843161, 16843849, 16843850, 16843851};
		STYLEABLE_11 = new int[]{
				16842964, 16843919, 16844096, 2130968968, 2130968998, 2130969286, 2130969287,
				2130969699};
		STYLEABLE_12 = new int[]{
				2130969690, 2130969691, 2130969695, 2130969696};
		STYLEABLE_13 = new int[]{
				2130969281, 2130969282, 2130969283};
		// Second empty array; the same rule as STYLEABLE_4 applies, so no index is valid here.
		STYLEABLE_14 = new int[]{
		};
		STYLEABLE_15 = new int[]{
				16843033, 2130969678, 2130969846, 2130969847};
		STYLEABLE_16 = new int[]{
				16843074, 2130969842, 2130969843, 2130969844};
		STYLEABLE_17 = new int[]{
				16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
		STYLEABLE_18 = new int[]{
				16842804, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648, 2130968945,
				2130968946, 2130968947, 2130968948, 2130968950, 2130968951, 2130968952, 2130968953,
				2130968972, 2130969037, 2130969073, 2130969082, 2130969200, 2130969289, 2130969756,
				2130969813};
		// Holds 127 ids: two in the 168 million range first, then 125 in the 2.13 billion range.
		// Valid positions are 0 to 126.
		STYLEABLE_19 = new int[]{
				16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
				2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590,
				2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
				2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605,
				2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968616,
				2130968621, 2130968622, 2130968623, 2130968624, 2130968643, 2130968691, 2130968710,
				2130968711, 2130968712, 2130968713, 2130968714, 2130968723, 2130968724, 2130968750,
				2130968761, 2130968817, 2130968818, 2130968819, 2130968821, 2130968822, 2130968823,
				2130968824, 2130968842, 2130968844, 2130968855, 2130968883, 2130968929, 2130968930,
				2130968931, 2130968935, 2130968940, 2130968958, 2130968959, 2130968962, 2130968963,
				2130968964, 2130969109, 2130969146, 2130969292, 2130969293, 2130969294, 2130969295,
				2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304,
				2130969305, 2130969306, 2130969484, 2130969485, 2130969486, 2130969512, 2130969515,
				2130969530, 2130969532, 2130969533, 2130969534, 2130969619, 2130969622, 2130969623,
				2130969624, 2130969666, 2130969667, 2130969721, 2130969779, 2130969781, 2130969782,
				2130969783, 2130969785, 2130969786, 2130969787, 2130969788, 2130969800, 2130969801,
				2130969865, 2130969866, 2130969868, 2130969869, 2130969905, 2130969919, 2130969920,
				2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969926, 2130969927,
				2130969928};
		STYLEABLE_20 = new int[]{
				2130968651, 2130968662, 2130968663, 2130968665, 2130968666, 2130968667, 2130969111,
				2130969112, 2130969372, 2130969465, 2130969903, 2130969904};
		STYLEABLE_21 = new int[]{
				16843065, 2130969100, 2130969153, 2130969385, 2130969641, 2130969643, 2130969877,
				2130969880, 2130969885};
		STYLEABLE_22 = new int[]{
				2130968660, 2130968968, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019,
				2130969020, 2130969021, 2130969104, 2130969380, 2130969445, 2130969477, 2130969479,
				2130969480, 2130969567};
		STYLEABLE_23 = new int[]{
				16843072, 2130969168};
		// Positions 14 to 20 here hold the same seven ids that fill positions 0 to 6 of
		// STYLEABLE_60. An index chosen for one of these arrays therefore points at a different id
		// in the other.
		STYLEABLE_24 = new int[]{
				16843039, 16843040, 16843840, 2130968660, 2130968674, 2130968675, 2130968676,
				2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130968683, 2130969088,
				2130969312, 2130969313, 2130969314, 2130969477, 2130969479, 2130969480, 2130969483,
				2130969628, 2130969636, 2130969640};
		STYLEABLE_25 = new int[]{
				2130968625};
		STYLEABLE_26 = new int[]{
				2130969529, 2130969639};
		STYLEABLE_27 = new int[]{
				16843071, 16843072, 2130968727, 2130968728, 2130968729, 2130968731, 2130968732,
				2130968733, 2130968874, 2130968875, 2130968877, 2130968878, 2130968880};
		STYLEABLE_28 = new int[]{
				16843016, 2130968747, 2130968748, 2130968749};
		STYLEABLE_29 = new int[]{
				16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968753,
				2130968754, 2130968758, 2130968759, 2130968762, 2130968763, 2130968764, 2130968766,
				2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968777,
				2130968778, 2130968779, 2130968781, 2130968797, 2130968798, 2130968799, 2130968800,
				2130968801, 2130968802, 2130968803, 2130968984, 2130969102, 2130969125, 2130969129,
				2130969573, 2130969628, 2130969636, 2130969645, 2130969802, 2130969819};
		STYLEABLE_30 = new int[]{
				2130968752, 2130968773, 2130968774, 2130968775, 2130969625, 2130969655, 2130969656};
		STYLEABLE_31 = new int[]{
				2130969154, 2130969156, 2130969157};
		STYLEABLE_32 = new int[]{
				2130968793, 2130968796};
		STYLEABLE_33 = new int[]{
				2130968794, 2130969343, 2130969626};
		STYLEABLE_34 = new int[]{
				2130968808, 2130968809, 2130968810, 2130968881, 2130969000, 2130969001, 2130969002,
				2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969014, 2130969084,
				2130969375, 2130969614, 2130969616, 2130969700, 2130969848, 2130969850, 2130969851,
				2130969858, 2130969861, 2130969864};
		STYLEABLE_35 = new int[]{
				2130969211, 2130969212};
		STYLEABLE_36 = new int[]{
				16843173, 16843551, 16844359, 2130968626, 2130969196};
		STYLEABLE_37 = new int[]{
				16843015, 2130968715, 2130968725, 2130968726};
		// This array and STYLEABLE_39 share long runs of ids but not their offsets. For example,
		// 2130968669 is at position 29 here, after 27 smaller ids and two others, but at position
		// 25 in STYLEABLE_39.
		STYLEABLE_38 = new int[]{
				16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
				16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553,
				16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
				16843702, 16843770, 16843840, 2130968630, 2130968631, 2130968669, 2130968670,
				2130968671, 2130968746, 2130968863, 2130968864, 2130968944, 2130969053, 2130969054,
				2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061,
				2130969062, 2130969063, 2130969064, 2130969065, 2130969067, 2130969068, 2130969069,
				2130969070, 2130969071, 2130969091, 2130969213, 2130969214, 2130969215, 2130969216,
				2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223,
				2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230,
				2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237,
				2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
				2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251,
				2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
				2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
				2130969267, 2130969268, 2130969272, 2130969285, 2130969435, 2130969436, 2130969492,
				2130969499, 2130969505, 2130969524, 2130969525, 2130969526, 2130969888, 2130969890,
				2130969892, 2130969910};
		// Its 115 ids begin with 25 values below the 2.13 billion range. Every shared id that
		// follows is shifted relative to STYLEABLE_38 and STYLEABLE_41.
		STYLEABLE_39 = new int[]{
				16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
				16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
				16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091,
				16844092, 2130968669, 2130968670, 2130968671, 2130968746, 2130968785, 2130968786,
				2130968787, 2130968788, 2130968789, 2130968860, 2130968863, 2130968864, 2130969053,
				2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060,
				2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969067, 2130969068,
				2130969069, 2130969070, 2130969071, 2130969091, 2130969204, 2130969213, 2130969214,
				2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221,
				2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228,
				2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235,
				2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
				2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
				2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256,
				2130969257, 2130969258, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
				2130969265, 2130969266, 2130969267, 2130969268, 2130969272, 2130969280, 2130969285};
		STYLEABLE_40 = new int[]{
				2130968866, 2130969504};
		STYLEABLE_41 = new int[]{
				16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
				16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551,
				16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
				16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968631, 2130968669,
				2130968670, 2130968671, 2130968746, 2130968859, 2130968863, 2130968864, 2130968927,
				2130968944, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058,
				2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065,
				2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969091, 2130969213,
				2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220,
				2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227,
				2130969228, 2130969229, 2130969230, 2130969232, 2130969233, 2130969234, 2130969235,
				2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
				2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
				2130969250, 2130969251, 2130969252, 2130969253, 2130969255, 2130969256, 2130969257,
				2130969258, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265,
				2130969266, 2130969267, 2130969268, 2130969272, 2130969285, 2130969435, 2130969436,
				2130969492, 2130969499, 2130969505, 2130969526, 2130969890, 2130969892};
		STYLEABLE_42 = new int[]{
				2130969195, 2130969698};
		STYLEABLE_43 = new int[]{
				16842931, 2130969207, 2130969208, 2130969210, 2130969259, 2130969270, 2130969271};
		STYLEABLE_44 = new int[]{
				2130968641, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910,
				2130968912, 2130968913, 2130968914, 2130969382};
		STYLEABLE_45 = new int[]{
				2130968638, 2130968639, 2130968668, 2130968816, 2130968949, 2130969087, 2130969665,
				2130969827};
		// Worked example of position depending on the array: 2130968968 is at 0 here, at 1 in
		// STYLEABLE_47 and at 12 in STYLEABLE_1. A caller must use the INDEX value that matches
		// the array it actually reads.
		STYLEABLE_46 = new int[]{
				2130968968};
		STYLEABLE_47 = new int[]{
				2130968807, 2130968968, 2130969008, 2130969102, 2130969645, 2130969649};
		STYLEABLE_48 = new int[]{
				2130968672, 2130968673};
		STYLEABLE_49 = new int[]{
				16842766, 2130968660, 2130968661, 2130968690, 2130968968, 2130968984, 2130969022,
				2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029,
				2130969102, 2130969113, 2130969374, 2130969520, 2130969573, 2130969628, 2130969636,
				2130969645, 2130969900};
		// Its only id, 2130968672, is also the first entry of STYLEABLE_48. Index 0 reads that id
		// from either array, but index 1 is valid only for STYLEABLE_48.
		STYLEABLE_50 = new int[]{
				2130968672};
		STYLEABLE_51 = new int[]{
				2130969185, 2130969290};
		STYLEABLE_52 = new int[]{
				2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080};
		STYLEABLE_53 = new int[]{
				16844082, 16844083, 16844095, 16844143, 16844144, 2130969072, 2130969081, 2130969082,
				2130969083, 2130969897};
		STYLEABLE_54 = new int[]{
				16843017, 16843264, 2130969085};
		// STYLEABLE_56 drops the middle id, so 16842961 is at position 2 here but at 1 there.
		STYLEABLE_55 = new int[]{
				16842755, 16842960, 16842961};
		STYLEABLE_56 = new int[]{
				16842755, 16842961};
		STYLEABLE_57 = new int[]{
				16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
				16844048, 16844049, 16844050, 16844051};
		STYLEABLE_58 = new int[]{
				16843173, 16844052};
		STYLEABLE_59 = new int[]{
				2130968628, 2130968687, 2130968709, 2130968882, 2130968902, 2130969147, 2130969148,
				2130969149, 2130969150, 2130969475, 2130969575, 2130969576, 2130969611, 2130969912};
		STYLEABLE_60 = new int[]{
				2130969312, 2130969313, 2130969314, 2130969477, 2130969479, 2130969480, 2130969483};
		STYLEABLE_61 = new int[]{
				16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
				16843559, 16843560, 16843770, 16843840, 2130968904, 2130969086, 2130969435, 2130969437,
				2130969888, 2130969890, 2130969892};
		// STYLEABLE_64 matches this array in positions 0 to 15 and then diverges: 2130969914 sits
		// at position 16 here but at 17 there. This shows that near-identical arrays still need
		// their own index values.
		STYLEABLE_62 = new int[]{
				16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
				16843770, 16843840, 2130968904, 2130969086, 2130969435, 2130969437, 2130969890,
				2130969892, 2130969914, 2130969915, 2130969916, 2130969917, 2130969918};
		STYLEABLE_63 = new int[]{
				2130968904, 2130968944, 2130969086, 2130969193, 2130969437, 2130969492, 2130969494,
				2130969495, 2130969496, 2130969497, 2130969659, 2130969890};
		STYLEABLE_64 = new int[]{
				16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
				16843770, 16843840, 2130968904, 2130969086, 2130969435, 2130969437, 2130969890,
				2130969892, 2130969913, 2130969914, 2130969915, 2130969916, 2130969917};
		STYLEABLE_65 = new int[]{
				2130969086, 2130969437, 2130969438, 2130969439, 2130969467, 2130969469, 2130969470,
				2130969894, 2130969895, 2130969896, 2130969907, 2130969908, 2130969909};
		STYLEABLE_66 = new int[]{
				16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
				16843702, 2130968669, 2130968670, 2130968671, 2130968746, 2130968863, 2130968864,
				2130969091, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
				2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225,
				2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232,
				2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239,
				2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246,
				2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254,
				2130969255, 2130969256, 2130969257, 2130969258, 2130969260, 2130969261, 2130969262,
				2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969272,
				2130969285, 2130969373, 2130969377, 2130969384, 2130969388};
		STYLEABLE_67 = new int[]{
				16842927, 16842948, 16843046, 16843047, 16843048, 2130968933, 2130968938, 2130969378,
				2130969644};
		STYLEABLE_68 = new int[]{
				16842931, 16842996, 16842997, 16843137};
		STYLEABLE_69 = new int[]{
				2130969151, 2130969155};
		STYLEABLE_70 = new int[]{
				16843436, 16843437};
		STYLEABLE_71 = new int[]{
				2130968652, 2130968653, 2130968654, 2130968655};
		STYLEABLE_72 = new int[]{
				2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320};
		STYLEABLE_73 = new int[]{
				16843296, 16843916, 2130969650, 2130969651, 2130969652, 2130969653};
		STYLEABLE_74 = new int[]{
				16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968660, 2130968661,
				2130968890, 2130968968, 2130969124, 2130969126, 2130969127, 2130969128, 2130969130,
				2130969131, 2130969573, 2130969628, 2130969636, 2130969701, 2130969702, 2130969863};
		STYLEABLE_75 = new int[]{
				2130968751, 2130969625, 2130969656};
		STYLEABLE_76 = new int[]{
				16843277, 2130968917, 2130968918, 2130968919, 2130968920, 2130969451, 2130969531,
				2130969929, 2130969930, 2130969931};
		STYLEABLE_77 = new int[]{
				16843191, 16843192, 16843193, 16843194, 2130969166, 2130969178, 2130969179,
				2130969186, 2130969187, 2130969191};
		STYLEABLE_78 = new int[]{
				16843237, 2130968730, 2130968753, 2130968755, 2130968756, 2130968757, 2130968758,
				2130969573, 2130969628, 2130969636, 2130969692, 2130969701, 2130969702};
		STYLEABLE_79 = new int[]{
				16843015, 2130968715, 2130968717, 2130968719, 2130968720, 2130968725, 2130968745,
				2130968760, 2130968987, 2130968993, 2130969901};
		STYLEABLE_80 = new int[]{
				2130969693, 2130969694};
		STYLEABLE_81 = new int[]{
				2130968934, 2130968936, 2130968937, 2130968939, 2130969201};
		STYLEABLE_82 = new int[]{
				2130968725, 2130969901};
		// The same pair of ids sits at positions 0 and 1 here but at 8 and 9 in STYLEABLE_118, so
		// the pair's offset depends on which array holds it.
		STYLEABLE_83 = new int[]{
				2130969628, 2130969636};
		STYLEABLE_84 = new int[]{
				2130969830, 2130969831, 2130969832, 2130969881, 2130969882, 2130969883};
		// STYLEABLE_86 differs only in its first id, so positions 1 and 2 hold the same ids in
		// both arrays. That agreement comes from their contents alone; the class does not require
		// it.
		STYLEABLE_85 = new int[]{
				16843958, 16844159, 2130969289};
		STYLEABLE_86 = new int[]{
				16842804, 16844159, 2130969289};
		STYLEABLE_87 = new int[]{
				2130968795, 2130969194};
		STYLEABLE_88 = new int[]{
				2130969308, 2130969310, 2130969445, 2130969711, 2130969849};
		STYLEABLE_89 = new int[]{
				16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
		STYLEABLE_90 = new int[]{
				16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
				16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614,
				2130968627, 2130968867, 2130969130, 2130969131, 2130969466, 2130969642, 2130969871};
		STYLEABLE_91 = new int[]{
				16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969519,
				2130969704};
		STYLEABLE_92 = new int[]{
				2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394};
		STYLEABLE_93 = new int[]{
				2130968630, 2130968631, 2130968944, 2130969434, 2130969436, 2130969492, 2130969524,
				2130969525, 2130969526, 2130969890};
		STYLEABLE_94 = new int[]{
				2130969468, 2130969471};
		STYLEABLE_95 = new int[]{
				2130968634, 2130968903, 2130969204, 2130969395, 2130969435, 2130969646};
		STYLEABLE_96 = new int[]{
				2130968921, 2130969205};
		STYLEABLE_97 = new int[]{
				2130969753, 2130969754, 2130969755};
		STYLEABLE_98 = new int[]{
				16843093, 16843097, 16843173, 2130969311, 2130969628};
		STYLEABLE_99 = new int[]{
				2130968660, 2130968968, 2130969164, 2130969165, 2130969170, 2130969171, 2130969175,
				2130969176, 2130969177, 2130969189, 2130969190, 2130969191, 2130969199, 2130969379};
		STYLEABLE_100 = new int[]{
				2130969094, 2130969173, 2130969381, 2130969477, 2130969483};
		STYLEABLE_101 = new int[]{
				16842931, 16842964, 16842973, 16843039, 2130968693, 2130968936, 2130968937,
				2130968955, 2130968968, 2130969094, 2130969165, 2130969167, 2130969169, 2130969170,
				2130969171, 2130969172, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181,
				2130969182, 2130969183, 2130969184, 2130969188, 2130969191, 2130969192, 2130969379,
				2130969628, 2130969636, 2130969705, 2130969706, 2130969707, 2130969708, 2130969872};
		STYLEABLE_102 = new int[]{
				2130968792, 2130969751};
		STYLEABLE_103 = new int[]{
				2130968642, 2130968941, 2130968942, 2130968943, 2130969288, 2130969369, 2130969376,
				2130969440, 2130969449, 2130969473, 2130969574, 2130969673, 2130969674, 2130969675,
				2130969676, 2130969677, 2130969873, 2130969874, 2130969875};
		STYLEABLE_104 = new int[]{
				16843126, 16843465, 2130969474};
		STYLEABLE_105 = new int[]{
				2130969689};
		STYLEABLE_106 = new int[]{
				16842972, 16843551, 2130969247, 2130969435, 2130969910};
		STYLEABLE_107 = new int[]{
				2130969343};
		STYLEABLE_108 = new int[]{
				2130969386, 2130969902};
		STYLEABLE_109 = new int[]{
				2130969476, 2130969482};
		STYLEABLE_110 = new int[]{
				16842948, 16842987, 16842993, 2130969030, 2130969031, 2130969032, 2130969033,
				2130969034, 2130969206, 2130969569, 2130969664, 2130969679};
		STYLEABLE_111 = new int[]{
				2130969159};
		STYLEABLE_112 = new int[]{
				2130968679};
		STYLEABLE_113 = new int[]{
				16842970, 16843039, 16843296, 16843364, 2130968797, 2130968858, 2130968923, 2130969089,
				2130969133, 2130969203, 2130969527, 2130969528, 2130969617, 2130969618, 2130969709,
				2130969718, 2130969911};
		STYLEABLE_114 = new int[]{
				2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968891, 2130968892,
				2130968893, 2130968894, 2130968895};
		STYLEABLE_115 = new int[]{
				2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880,
				2130969628, 2130969636, 2130969701, 2130969702};
		STYLEABLE_116 = new int[]{
				16842766, 16842788, 16843078, 16843486, 16843487, 2130969092, 2130969093, 2130969197,
				2130969198, 2130969387, 2130969828, 2130969829, 2130969833, 2130969834, 2130969835,
				2130969839, 2130969840, 2130969841, 2130969845, 2130969877, 2130969878, 2130969879,
				2130969884};
		STYLEABLE_117 = new int[]{
				2130969661, 2130969662, 2130969663};
		STYLEABLE_118 = new int[]{
				16843039, 2130968613, 2130968632, 2130968656, 2130968660, 2130968661, 2130968968,
				2130969370, 2130969628, 2130969636};
		STYLEABLE_119 = new int[]{
				16842930, 16843126, 16843131, 16843362, 2130969514};
		STYLEABLE_120 = new int[]{
				16842960, 2130968865};
		STYLEABLE_121 = new int[]{
				16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
		// 16843161 is at position 0 here but at position 1 in STYLEABLE_9 and position 0 in
		// STYLEABLE_10.
		STYLEABLE_122 = new int[]{
				16843161};
		STYLEABLE_123 = new int[]{
				2130968924};
		STYLEABLE_124 = new int[]{
				16843044, 16843045, 16843074, 2130969647, 2130969672, 2130969719, 2130969720,
				2130969722, 2130969836, 2130969837, 2130969838, 2130969876, 2130969886, 2130969887};
		STYLEABLE_125 = new int[]{
				2130969901};
		STYLEABLE_126 = new int[]{
				16842754, 16842994, 16843087};
		STYLEABLE_127 = new int[]{
				2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729,
				2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736,
				2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743,
				2130969744, 2130969746, 2130969748, 2130969749, 2130969750};
		STYLEABLE_128 = new int[]{
				16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
				16843107, 16843108, 16843692, 16844165, 2130969073, 2130969082, 2130969756, 2130969813};
		STYLEABLE_129 = new int[]{
				2130969807};
		// Holds 71 ids, seven below the 2.13 billion range and 64 within it, so positions run from
		// 0 to 70.
		STYLEABLE_130 = new int[]{
				16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968698,
				2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705,
				2130968706, 2130968707, 2130968708, 2130968896, 2130968897, 2130968898, 2130968899,
				2130968900, 2130968901, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978,
				2130968979, 2130968980, 2130968981, 2130968988, 2130968989, 2130968990, 2130968991,
				2130968992, 2130968994, 2130968995, 2130968999, 2130969096, 2130969097, 2130969098,
				2130969099, 2130969105, 2130969106, 2130969107, 2130969108, 2130969487, 2130969488,
				2130969489, 2130969490, 2130969491, 2130969501, 2130969502, 2130969503, 2130969516,
				2130969517, 2130969518, 2130969628, 2130969636, 2130969682, 2130969683, 2130969684,
				2130969685, 2130969686, 2130969687, 2130969688, 2130969715, 2130969716, 2130969717};
		STYLEABLE_131 = new int[]{
				16842804, 2130968982, 2130968983};
		STYLEABLE_132 = new int[]{
				16842927, 16843072, 2130968716, 2130968805, 2130968806, 2130968868, 2130968869,
				2130968870, 2130968871, 2130968872, 2130968873, 2130969307, 2130969309, 2130969371,
				2130969379, 2130969443, 2130969444, 2130969514, 2130969710, 2130969712, 2130969713,
				2130969848, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857,
				2130969859, 2130969860};
		STYLEABLE_133 = new int[]{
				16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968660};
		STYLEABLE_134 = new int[]{
				16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
				16843560, 16843770, 16843840, 2130969888};
		STYLEABLE_135 = new int[]{
				16842960, 2130968649, 2130968861, 2130968862, 2130968960, 2130969205, 2130969432,
				2130969492, 2130969680, 2130969889, 2130969891};
		STYLEABLE_136 = new int[]{
				2130968865, 2130969563, 2130969564, 2130969565, 2130969566};
		STYLEABLE_137 = new int[]{
				16842752, 16842970, 2130969478, 2130969481, 2130969826};
		STYLEABLE_138 = new int[]{
				16842964, 2130968660, 2130968661};
		// A single id; only index 0 is in range.
		STYLEABLE_139 = new int[]{
				16842948};
		// Final assignment of the static block. Once it completes, class initialization is
		// finished, and the Java class-initialization rules make every field written above visible
		// to any thread that reads this class afterwards.
		STYLEABLE_140 = new int[]{
				16842960, 16842994, 16842995};
	}
}
