/*
 * Byte-array and DataInput helpers that pack and unpack integers, mostly little-endian, plus a
 * narrowing char-to-byte copy.
 */
package app.util;

import java.io.DataInput;
import java.io.IOException;
import java.util.Objects;

import app.errors.AppException;

public class ByteUtils
{
	/**
	 * Keeps only the low 8 bits of each char: U+00E9 becomes 0xE9 and U+0141 becomes 0x41.
	 */
	public static byte[] toBytes(char[] chars) { Objects.requireNonNull(chars); byte[] b = new byte[chars.length]; for (int i = 0; i < chars.length; i++) b[i] = (byte) chars[i]; return b; }
	/**
	 * Writes i little-endian into bytes 0 to 3 and zeroes bytes 4 to 15, so b must hold at least
	 * 16 bytes.
	 */
	public static void writeIntHeader(byte[] b, int i, int j) { b[0] = (byte) i; b[1] = (byte) (i >> 8); b[2] = (byte) (i >> 16); b[3] = (byte) (i >> 24); b[4] = 0; b[5] = 0; b[6] = 0; b[7] = 0; b[8] = 0; b[9] = 0; b[10] = 0; b[11] = 0; b[12] = 0; b[13] = 0; b[14] = 0; b[15] = 0; }
	/**
	 * The 0xFF masks stop sign extension; bytes 01 00 00 80 give 0x80000001, a negative int.
	 */
	public static int readInt(byte[] b, int i) { return (0xFF & b[i]) | ((0xFF & b[i + 1]) << 8) | ((0xFF & b[i + 2]) << 16) | ((0xFF & b[i + 3]) << 24); }
	/**
	 * Fills b's first 4 bytes, overwriting them; any IOException, including end of stream, becomes
	 * an AppException.
	 */
	public static int readIntFrom(DataInput d, byte[] b) throws AppException { try { d.readFully(b, 0, 4); } catch (IOException e) { throw new AppException(e); } return (0xFF & b[0]) | ((0xFF & b[1]) << 8) | ((0xFF & b[2]) << 16) | ((0xFF & b[3]) << 24); }
	/**
	 * Unlike its neighbours this reads big-endian: bytes 12 34 give 0x1234.
	 */
	public static final short readShort(byte[] b, int i) { return (short) (((0xFF & b[i]) << 8) | (0xFF & b[i + 1])); }
	public static long readLong(byte[] b, int i){ long l = 0; l = b[i + 7] & 0xff; l = (l << 8) | (b[i + 6] & 0xff); l = (l << 8) | (b[i + 5] & 0xff); l = (l << 8) | (b[i + 4] & 0xff); l = (l << 8) | (b[i + 3] & 0xff); l = (l << 8) | (b[i + 2] & 0xff); l = (l << 8) | (b[i + 1] & 0xff); l = (l << 8) | (b[i] & 0xff); return l; }
	/**
	 * Little-endian and unsigned, from 0 to 65535: bytes FF 01 give 0x01FF, which is 511.
	 */
	public static int readUnsignedShort(byte[] b, int i) { return ((b[i + 1] & 255) << 8) | (b[i] & 255); }
}
