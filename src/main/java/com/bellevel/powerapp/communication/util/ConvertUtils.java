/*
 * Converts between Java primitives and little-endian byte arrays, where the byte at the lower
 * index is the less significant one, and builds length-prefixed field packets. The readers take an
 * array and an offset, and each overload without an offset reads from index 0. The wider readers
 * reuse narrower ones: asUInt and asFloat go through asInteger, and asShort goes through asChar.
 * packFields writes a count byte and then calls writeFieldData once per field; each call returns
 * the next free index, so the calls chain. No state is kept, and every method is static.
 */
package com.bellevel.powerapp.communication.util;

import com.bellevel.powerapp.common.utils.ValidationUtils;

import java.nio.charset.StandardCharsets;

public final class ConvertUtils
{
    private ConvertUtils()
    {
    }

    public static char asChar(byte[] data)
    {
        return asChar(data, 0);
    }

    public static char asChar(byte[] data, int offset)
    {
        // Little-endian: bytes 0x34 and 0x12 at offset and offset+1 give 0x1234. Masking with 0xFF
        // stops negative bytes from sign-extending. Needs offset+1 inside the array.
        return (char) (((int) (data[offset + 1] & 0xFF) << 8) + (data[offset] & 0xFF));
    }

    public static short asShort(byte[] data)
    {
        // Reinterprets the 16 bits as signed, so bytes 0xFF, 0xFF give -1.
        return (short) asChar(data);
    }

    public static short asShort(byte[] data, int offset)
    {
        return (short) asChar(data, offset);
    }

    public static int asIntegerFromByte(byte[] data)
    {
        return asIntegerFromByte(data, 0);
    }

    public static int asIntegerFromByte(byte[] data, int offset)
    {
        return (int) (data[offset] & 0xFF);
    }

    public static int asInteger(byte[] data)
    {
        return asInteger(data, 0);
    }

    public static int asInteger(byte[] data, int offset)
    {
        // Assembles four bytes from low to high, so bytes 0x78, 0x56, 0x34, 0x12 give 0x12345678.
        // A last byte of 0x80 or more yields a negative int.
        return (((int) (data[offset + 3] & 0xFF)) << 24) | (((int) (data[offset + 2] & 0xFF)) << 16)
                | (((int) (data[offset + 1] & 0xFF)) << 8) | (data[offset] & 0xFF);
    }

    public static long asUInt(byte[] data)
    {
        return asUInt(data, 0);
    }

    public static long asUInt(byte[] data, int offset)
    {
        // Widening to long keeps the sign, so the mask clears the upper 32 bits: bytes FF FF FF
        // FF, which asInteger reads as -1, become 4294967295.
        return ((long) asInteger(data, offset)) & 0xFFFFFFFFL;
    }

    public static long asLong(byte[] data)
    {
        return asLong(data, 0);
    }

    public static long asLong(byte[] data, int offset)
    {
        return (((long) (data[offset + 7] & 0xFF)) << 56) | (((long) (data[offset + 6] & 0xFF)) << 48) | (((long) (data[offset + 5] & 0xFF)) << 40)
                | (((long) (data[offset + 4] & 0xFF)) << 32) | (((long) (data[offset + 3] & 0xFF)) << 24) | (((long) (data[offset + 2] & 0xFF)) << 16)
                | (((long) (data[offset + 1] & 0xFF)) << 8) | (data[offset] & 0xFF);
    }

    public static float asFloat(byte[] data)
    {
        return asFloat(data, 0);
    }

    public static float asFloat(byte[] data, int offset)
    {
        // Treats the four little-endian bytes as IEEE 754 float bits; toBytes(float) reverses
        // this.
        return Float.intBitsToFloat(asInteger(data, offset));
    }

    public static Double getValidValueOrDefault(double value)
    {
        return getValidValueOrDefault(value, null);
    }

    public static Double getValidValueOrDefault(double value, Double defaultValue)
    {
        // Only a finite value above zero is returned. NaN fails !(value > 0), as do zero and
        // negatives, and both infinities are matched explicitly. For example, 0.0 and -3.5 give
        // defaultValue, while 2.5 gives 2.5.
        if (value == Double.NaN || value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY || !(value > 0))
        {
            return defaultValue;
        }
        else
        {
            return value;
        }
    }

    public static byte[] toBytes(float value)
    {
        return toBytes(Float.floatToIntBits(value));
    }

    public static byte[] toBytes(int value)
    {
        // Writes the least significant byte first, matching asInteger, so 0x12345678 becomes 0x78,
        // 0x56, 0x34, 0x12.
        return new byte[] {
                (byte) (value & 0xff),
                (byte) ((value >> 8) & 0xff),
                (byte) ((value >> 16) & 0xff),
                (byte) (value >> 24)
        };
    }

    public static byte[] toBytes(char value)
    {
        return new byte[] {
                (byte) (value & 0xff),
                (byte) (value >> 8)
        };
    }

    public static byte[] toBytes(long value)
    {
        final int bytesCount = 8;
        byte[] result = new byte[bytesCount];
        for (int index = 0; index < bytesCount; index++)
        {
            // Multiplication binds tighter than &, so the shifts are 0, 8, ..., 56, which writes
            // the long least significant byte first, as asLong reads it.
            result[index] = (byte) ((value >> (index * bytesCount & 0xff)));
        }
        return result;
    }

    /**
     * Merges bytes from different arrays.
     *
     * @return merged array of bytes.
     */
    public static byte[] mergeBytes(byte[]... arrays)
    {
        // Determine the length of the result array
        int totalLength = 0;
        for (byte[] array : arrays)
        {
            totalLength += array.length;
        }

        // create the result array
        byte[] result = new byte[totalLength];

        // copy the source arrays into the result array
        int currentIndex = 0;
        for (byte[] array : arrays)
        {
            System.arraycopy(array, 0, result, currentIndex, array.length);
            currentIndex += array.length;
        }

        return result;
    }

    public static int writeFieldData(byte[] targetArray, int targetArrayIndex, byte[] fieldData)
    {
        // The target must hold one length byte plus all of the field data, starting at
        // targetArrayIndex.
        ValidationUtils.isTrue(targetArrayIndex >= 0 && targetArrayIndex + 1 + fieldData.length <= targetArray.length);

        if (fieldData.length > 0xFF)
        {
            throw new IllegalArgumentException("Unexpected Field Size, len of field data must be less than 0xFF");
        }

        // Lengths up to 255 fit in one byte; 255 is stored as (byte) -1, which is 0xFF in the
        // array.
        byte fieldLength = (byte) fieldData.length;
        targetArray[targetArrayIndex] = fieldLength;
        targetArrayIndex++;

        System.arraycopy(fieldData, 0, targetArray, targetArrayIndex, fieldData.length);

        // Returns the index just past the written data, so the next field can start there.
        return targetArrayIndex + fieldData.length;
    }

    public static byte[] packFields(byte[]... fields)
    {
        if (fields.length > 0x80)
        {
            throw new IllegalArgumentException("Cannot pack more than 128 fields");
        }

        // One count byte, plus one length byte per field, plus all field data. Fields {0xAA} and
        // {} give 4 bytes: 2, 1, 0xAA, 0.
        int dataLength = 1 + fields.length;
        for (byte[] field : fields)
        {
            dataLength += field.length;
        }

        byte[] data = new byte[dataLength];
        // Exactly 128 fields is allowed and is stored as 0x80, which is byte -128.
        data[0] = (byte) fields.length;
        int len = 1;
        for (byte[] field : fields)
        {
            len = writeFieldData(data, len, field);
        }
        return data;
    }

    public static String readBytesAsUtf8String(byte[] rawDataPacket, int position, int len)
    {
        // The range from position to position + len must lie within rawDataPacket. Those bytes are
        // copied out and decoded as UTF-8.
        ValidationUtils.isTrue(position + len <= rawDataPacket.length);

        byte[] str = new byte[len];

        System.arraycopy(rawDataPacket, position, str, 0, len);

        return new String(str, StandardCharsets.UTF_8);
    }
}
