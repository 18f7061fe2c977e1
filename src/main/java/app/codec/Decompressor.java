/*
 * Decodes a stream in which control bits, read most significant bit first from control bytes, are
 * interleaved with data bytes. Each loop iteration reads one flag: 0 copies two literal bytes, and
 * 1 starts a run of a repeat byte, which is either a new byte from the stream or the last byte
 * written. Further flags lengthen the run step by step, and a long run finally reads explicit
 * counts. Output goes to results until at least outputSize bytes exist.
 */
package app.codec;

public class Decompressor {

    /**
     * Expands bit-flag controlled run-length data from {@code compressed} into {@code results}
     * until {@code outputSize} bytes are written. Each flag bit is read from the most
     * significant end of the current control byte; {@code length} is not used.
     */
    public static final int decompress(byte[] compressed, int offset, int length, byte[] results,
            int outputSize) {
        // The first byte is the initial control byte.
        byte buffer = compressed[offset++];

        // The second byte becomes results[0] and the current repeat byte, so the first output byte
        // needs no flag.
        byte d2 = results[0] = compressed[offset++];
        int resultsCursor = 1;

        // Counts the flags still unread in buffer.
        int bitCount = 8;

        // outputSize is compared only here, and a single iteration can write many bytes.
        while (resultsCursor < outputSize) {
            int bit = (buffer & 0x80);

            // Adding the byte to itself shifts it left by one within the byte, so the next flag
            // moves into 0x80.
            buffer += buffer;
            bitCount--;

            // The refill happens right after the eighth flag is used, so the next control byte
            // comes before the data bytes governed by that flag.
            if (bitCount == 0) {
                buffer = compressed[offset++];
                bitCount = 8;
            }

            // two literal bytes
            if (bit == 0) {
                // Example: compressed {0x00, 0x41, 0x42, 0x43} with outputSize 3 gives results 41
                // 42 43 and returns 3.
                results[resultsCursor++] = compressed[offset++];
                results[resultsCursor++] = d2 = compressed[offset++];
                continue;
            }

            bit = (buffer & 0x80);
            buffer += buffer;
            bitCount--;

            if (bitCount == 0) {
                buffer = compressed[offset++];
                bitCount = 8;
            }

            // a new byte to repeat, otherwise the previous one is repeated
            if (bit == 0) {
                // Example: compressed {0x80, 0x41, 0x42} with outputSize 3 gives flags 1, 0, 0, so
                // the output is 41 42 42.
                results[resultsCursor++] = d2 = compressed[offset++];
            }

            results[resultsCursor++] = d2;

            bit = (buffer & 0x80);
            buffer += buffer;
            bitCount--;

            if (bitCount == 0) {
                buffer = compressed[offset++];
                bitCount = 8;
            }

            // With b as 2 for a new byte or 1 for the previous byte, a 0 here ends the run at b
            // bytes, and a 1 continues toward b+11 and beyond.
            if (bit == 0) {
                continue;
            }

            results[resultsCursor++] = d2;

            bit = (buffer & 0x80);
            buffer += buffer;
            bitCount--;

            if (bitCount == 0) {
                buffer = compressed[offset++];
                bitCount = 8;
            }

            // A 0 and then one more flag adds 0 or 1 copies, giving b+1 or b+2.
            if (bit == 0) {
                bit = (buffer & 0x80);
                buffer += buffer;
                bitCount--;

                if (bitCount == 0) {
                    buffer = compressed[offset++];
                    bitCount = 8;
                }

                if (bit != 0) {
                    results[resultsCursor++] = d2;
                }
                continue;
            }

            // A run reaching this point has b+3 bytes.
            results[resultsCursor++] = d2;
            results[resultsCursor++] = d2;

            bit = (buffer & 0x80);
            buffer += buffer;
            bitCount--;

            if (bitCount == 0) {
                buffer = compressed[offset++];
                bitCount = 8;
            }

            if (bit == 0) {
                continue;
            }

            results[resultsCursor++] = d2;

            bit = (buffer & 0x80);
            buffer += buffer;
            bitCount--;

            if (bitCount == 0) {
                buffer = compressed[offset++];
                bitCount = 8;
            }

            // A 0 here makes the next two flags a two-bit number (00 to 11) of extra copies, for
            // b+4 to b+7 in total.
            if (bit == 0) {
                bit = (buffer & 0x80);
                buffer += buffer;
                bitCount--;

                if (bitCount == 0) {
                    buffer = compressed[offset++];
                    bitCount = 8;
                }

                if (bit != 0) {
                    bit = (buffer & 0x80);
                    buffer += buffer;
                    bitCount--;

                    if (bitCount == 0) {
                        buffer = compressed[offset++];
                        bitCount = 8;
                    }

                    if (bit != 0) {
                        results[resultsCursor++] = d2;
                        results[resultsCursor++] = d2;
                        results[resultsCursor++] = d2;
                    } else {
                        results[resultsCursor++] = d2;
                        results[resultsCursor++] = d2;
                    }
                } else {
                    bit = (buffer & 0x80);
                    buffer += buffer;
                    bitCount--;

                    if (bitCount == 0) {
                        buffer = compressed[offset++];
                        bitCount = 8;
                    }

                    if (bit != 0) {
                        results[resultsCursor++] = d2;
                    }
                }
                continue;
            }

            // The run reaches b+8 here, and later flags add 0 to 3 copies or lead on to the long
            // count.
            results[resultsCursor++] = d2;
            results[resultsCursor++] = d2;
            results[resultsCursor++] = d2;
            results[resultsCursor++] = d2;

            bit = (buffer & 0x80);
            buffer += buffer;
            bitCount--;

            if (bitCount == 0) {
                buffer = compressed[offset++];
                bitCount = 8;
            }

            if (bit == 0) {
                bit = (buffer & 0x80);
                buffer += buffer;
                bitCount--;

                if (bitCount == 0) {
                    buffer = compressed[offset++];
                    bitCount = 8;
                }

                if (bit != 0) {
                    results[resultsCursor++] = d2;
                }
                continue;
            }

            bit = (buffer & 0x80);
            buffer += buffer;
            bitCount--;

            if (bitCount == 0) {
                buffer = compressed[offset++];
                bitCount = 8;
            }

            if (bit == 0) {
                results[resultsCursor++] = d2;
                results[resultsCursor++] = d2;
                continue;
            }

            results[resultsCursor++] = d2;
            results[resultsCursor++] = d2;
            results[resultsCursor++] = d2;

            // long run: one- or two-byte count, repeated while the count is at its maximum
            int count;
            // A byte of 127 or less is the count itself, while a byte above 127 joins the next
            // byte as a 15-bit count, so 0x81 0x00 gives 256 copies; a count of 32767 reads
            // another count.
            do {
                count = compressed[offset++] & 0xFF;
                if (count > 127) {
                    count = ((count - 128) << 8) + (compressed[offset++] & 0xFF);
                }
                for (int i = 0; i < count; i++) {
                    results[resultsCursor++] = d2;
                }
            } while (count == 32767);
        }

        // Returns outputSize rather than the number of bytes written or read.
        return outputSize;
    }
}
