package com.zalmemex.engine;

public final class BuildConfig {

  public static final boolean DEBUG = false;
  private static short[] xorTable = {4692, 4696, 4698, 4633, 4675, 4673, 4693, 4674, 4676, 4633, 4690, 4697, 4688,
          4702, 4697, 4690, 9439, 9416, 9409, 9416, 9420, 9438, 9416, 11261, 11234, 11260};
  public static String APPLICATION_ID = decodeSlice(0, 16, 4663);
  public static String BUILD_TYPE = decodeSlice(16, 23, 9389);
  public static String VERSION_NAME = decodeSlice(23, 26, 11212);

  private static String decodeSlice(int start, int end, int key) {
      char[] characters = new char[end - start];
      for (int i = 0; i < end - start; i++) {
          characters[i] = (char) ((short) xorTable[start + i] ^ key);
      }
      return new String(characters);
  }

  private static String unmaskString(String raw) {
      StringBuilder builder = new StringBuilder();
      char[] characters = raw.toCharArray();
      for (int i = 0; i < characters.length; i++) {
          char currentChar = characters[i];
          switch (i % 4) {
              case 0:
                  currentChar ^= 0x2b907;
                  break;
              case 1:
                  currentChar ^= 0x56bec188;
                  break;
              case 2:
                  currentChar ^= 0xaf38d286;
                  break;
              default:
                  currentChar = (char) ~currentChar;
                  break;
          }
          builder.append(currentChar);
      }
      return builder.toString();
  }

  public static final int VERSION_CODE = 1;
  public static final String FLAVOR = "";
}
