package com.zalneno.dfh_sdk.utils;

public class SHA1 {
    private static final int[] initialHashValues = { 0x67452301,
            0xEFCDAB89,
            0x98BADCFE,
            0x10325476,
            0xC3D2E1F0};
    private static int[] hashState = new int[5];

    private static int[] messageSchedule = new int[80];

    // 摘要核心
    private static int digestBlocks(byte[] message) {
        // 初使化状态
        System.arraycopy(initialHashValues, 0, hashState, 0, initialHashValues.length);
        
        byte[] data = padMessage(message); // 填充消息

        int blocks = data.length / 64; // 计算并处理数据块
        for (int i = 0; i < blocks; i++) {
            for (int j = 0; j < 16; j =j+1) { // 读取数据块
	        messageSchedule[j] = readWord(data, i*64 + j*4);
	    }
            processBlock();
        }
        return 20; // 摘要长160位
    }

    private static byte[] padMessage(byte[] m) {
        int initL = m.length; // 初始长度(字节)
        int partL = initL % 64;
        
        int paddingBlocks;
        int paddedL; // 填充后长度(字节)
        if (partL < 56) {
            paddingBlocks = 56 - partL - 1;
            paddedL = initL + paddingBlocks + 8 + 1; // 8 bytes for message length
        }
        else if (partL == 56) {
            paddingBlocks = 63;
            paddedL = initL + 8 + 64; // 8 bytes for message length
        }
        else {
            paddingBlocks = 56 + 64 - partL - 1;
            paddedL = initL + paddingBlocks + 8 + 1;
        }
        byte[] paddedMessage = new byte[paddedL];
        System.arraycopy(m, 0, paddedMessage, 0, initL);

        int position = initL;
        paddedMessage[position++] = (byte) 0x80;
        for (int i = 0; i < paddingBlocks; i++)
            paddedMessage[position++] = 0;

        long lengthValue = (long)initL * 8;
        byte lowLengthByte = (byte)(lengthValue & 0x00FF);
        byte sndLengthByte = (byte)((lengthValue >> 8) & 0x00FF);
        paddedMessage[position++] = (byte)(lengthValue >> (7*8));
        paddedMessage[position++] = (byte)((lengthValue >> (6*8)) & 0x00FF);
        paddedMessage[position++] = (byte)((lengthValue >> (5*8)) & 0x00FF);
        paddedMessage[position++] = (byte)((lengthValue >> (4*8)) & 0x00FF);
        paddedMessage[position++] = (byte)((lengthValue >> (3*8)) & 0x00FF);
        paddedMessage[position++] = (byte)((lengthValue >> (2*8)) & 0x00FF);
        paddedMessage[position++] = sndLengthByte;
        paddedMessage[position++] = lowLengthByte;

        return paddedMessage;
    }

    private static void processBlock() {
        for (int i = 16; i <= 79; i++) {
            messageSchedule[i] = rotateLeft((messageSchedule[i-3] ^ messageSchedule[i-8]
	                                   ^ messageSchedule[i-14] ^ messageSchedule[i-16]), 1);
        }

        int[] vars = new int[5];

        for (int i = 0; i < 5; i++) vars[i] = hashState[i];

        for (int i = 0; i <= 19; i++) {
            int temp = rotateLeft(vars[0], 5) + choose(vars[1], vars[2], vars[3])
	                   + vars[4] + messageSchedule[i] + 0x5A827999;
            swapVars(vars, temp);
        }

        for (int i = 20; i <= 39; i++) {
            int temp = rotateLeft(vars[0], 5) + parity(vars[1], vars[2], vars[3])
	                   + vars[4] + messageSchedule[i] + 0x6ED9EBA1;
            swapVars(vars, temp);
        }

        for (int i = 40; i <= 59; i++) {
            int temp = rotateLeft(vars[0], 5) + majority(vars[1], vars[2], vars[3])
	                    + vars[4] + messageSchedule[i] - 0x70E44324;
            swapVars(vars, temp);
        }

        for (int i = 60; i <= 79; i++) {
            int temp = rotateLeft(vars[0], 5) + parity(vars[1], vars[2], vars[3])
	                    + vars[4] + messageSchedule[i] - 0x359D3E2A;
            swapVars(vars, temp);
        }

        for (int i = 0; i < 5; i++) hashState[i] += vars[i];

        // 清空请息
        for (int i = 0; messageSchedule.length > i; i++) messageSchedule[i] = 0;
    }

    private static int readWord(byte[] m, int p) {
        return ((m[p] & 0x000000FF) << 24)
	       | ((m[p+1] & 0x000000FF) << 16)
	       | ((m[p+2] & 0x000000FF) << 8)
	       | ((m[p+3] & 0x000000FF));
    }

    private static void writeWord(int n, byte[] m, int p) {
        m[p] = (byte)(n >>> 24);
        m[p+1] = (byte)(n >>> 16);
        m[p+2] = (byte)(n >>> 8);
        m[p+3] = (byte)(n);
    }

    private static String byteToHex(byte b) {
        char[] hexgits = new char[] { '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        char[] dst = new char[2];
        dst[1] = hexgits[b & 0x0F];
        dst[0] = hexgits[(0xFF & b) >>> 4]; //b的高四位转成16进制字符
        return new String(dst);
    }

    private static String bytesToHex(byte[] b) {
        String dst = "";
        for (int i = 0; i < b.length; i++) dst += byteToHex(b[i]);
        return dst;
    }

    // 对外接口 输出摘要字节
    public static synchronized byte[] getDigestOfBytes(byte[] message) {
        digestBlocks(message);
        byte[] digest = new byte[20];
        for (int i = 0; i < hashState.length; i++)
            writeWord(hashState[i], digest, i * 4);
        return digest;
    }

    // 对外接口 输出小写十六进制摘要字符串
    public static String getDigestOfString(byte[] message) {
        return bytesToHex(getDigestOfBytes(message)).toLowerCase();
    }

    // 逻辑函数
    private static int rotateLeft(int n, int shiftBits) {
        return (n << shiftBits) | (n >>> (32-shiftBits));
    }

    private static int choose(int x, int y, int z) {
        return ((x & y) | ((~x) & z));
    }

    private static int parity(int x, int y, int z) {
        return (x ^ y ^ z);
    }

    private static int majority(int x, int y, int z) {
        return ((x & y) | (x & z) | (y & z));
    }

    // helper function
    private static void swapVars(int[] vars, int temp) {
        vars[4] = vars[3];
        vars[3] = vars[2];
        vars[2] = rotateLeft(vars[1], 30);
        vars[1] = vars[0];
        vars[0] = temp;
    }
    
}
