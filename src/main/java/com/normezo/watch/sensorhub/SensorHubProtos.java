/*
 * Encodes and decodes a tree of protocol buffer messages, using the nano runtime, that carry sport
 * statistics, with SportStatistics as the root and parseFrom as its entry point from raw bytes.
 * Each class follows the same cycle: the constructor calls clear to reset every field, mergeFrom
 * reads tag after tag and sets a presence bit in bitField0_ for each scalar it accepts, and
 * computeSerializedSize and writeTo emit only the fields whose bit is set or whose sub-message is
 * non-null. Sub-message fields are allocated lazily while parsing. Repeated fields are stored as
 * primitive arrays that grow on every occurrence. Unknown tags are kept by the
 * ExtendableMessageNano base class and written back out after the known fields.
 */
package com.normezo.watch.sensorhub;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts only as a namespace: classes nested in an interface are implicitly public and static, so
 * callers refer to them as SportStatistics, SwimInfo and so on without an enclosing instance.
 */
public interface SensorHubProtos {

    /**
     * Message with seven scalar fields numbered 1 to 7: four floats on wire type 5 and three
     * uint32 values on wire type 0. SportStatistics holds one instance of it at field 31.
     */
    final class RiddingInfo extends ExtendableMessageNano<RiddingInfo> {
        /**
         * Presence mask: bit value 1 << (n - 1) marks field n as set, so 1 is field 1 and 64 is
         * field 7. mergeFrom sets bits, clear zeroes them, and both the size and write methods
         * skip any field whose bit is off, even when its stored value is non-zero.
         */
        private int bitField0_;
        private float mDistance3DAscend_;
        private float mDistance3DDescend_;
        private float mDistance3DFlat_;
        private float mSpeed3D_;
        private int mTimeAscend_;
        private int mTimeDescend_;
        private int mTimeFlat_;

        /**
         * Calling clear here is what puts every field at its default and cachedSize at -1 before
         * first use, so a fresh instance serializes to zero known-field bytes.
         */
        public RiddingInfo() {
            clear();
        }

        /**
         * Resets the message for reuse and returns it for chaining. Setting cachedSize to -1 makes
         * the library recompute the size on next request instead of reusing a value that no longer
         * matches the fields. Nulling unknownFieldData drops every unknown field kept by earlier
         * merges.
         */
        public RiddingInfo clear() {
            this.bitField0_ = 0;
            this.mDistance3DAscend_ = 0.0f;
            this.mSpeed3D_ = 0.0f;
            this.mTimeAscend_ = 0;
            this.mDistance3DDescend_ = 0.0f;
            this.mTimeDescend_ = 0;
            this.mDistance3DFlat_ = 0.0f;
            this.mTimeFlat_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Starts from the base class total, which counts retained unknown fields, then adds
            // each present field. A float with a field number up to 15 costs 5 bytes, one for the
            // tag and four fixed, so a message with only field 1 set adds 5.
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.mDistance3DAscend_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.mSpeed3D_);
            }
            if ((this.bitField0_ & 4) != 0) {
                // A uint32 costs its tag byte plus a varint of one to five bytes, for example 300
                // takes two varint bytes, giving 3 for field 3.
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.mTimeAscend_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(4, this.mDistance3DDescend_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.mTimeDescend_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(6, this.mDistance3DFlat_);
            }
            if ((this.bitField0_ & 64) != 0) {
                // The last present field returns the sum directly; the result is the same as
                // adding it to size and falling through.
                return size + CodedOutputByteBufferNano.computeUInt32Size(7, this.mTimeFlat_);
            }
            return size;
        }

        @Override
        public RiddingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads until readTag reports 0, which the runtime returns at the end of the input or
            // of the current length limit, so a nested message stops at its own boundary.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Each tag is (field number << 3) | wire type. Here 13 is field 1 with wire type 5
                // (32-bit float), 21 is field 2, 24 is field 3 as varint, 37 field 4, 40 field 5,
                // 53 field 6 and 56 field 7. A field arriving with a different wire type does not
                // match and goes to the unknown-field path.
                if (tag != 13) {
                    if (tag != 21) {
                        if (tag != 24) {
                            if (tag != 37) {
                                if (tag != 40) {
                                    if (tag != 53) {
                                        if (tag != 56) {
                                            // Any tag not matched above is skipped and kept by the
                                            // base class; when storeUnknownField reports false the
                                            // loop stops and the message returns with what was
                                            // read so far.
                                            if (!storeUnknownField(input, tag)) {
                                                return this;
                                            }
                                        } else {
                                            // A repeated occurrence of the same field overwrites
                                            // the earlier value; the presence bit is only ever
                                            // ORed in, never cleared, while parsing.
                                            this.mTimeFlat_ = input.readUInt32();
                                            this.bitField0_ |= 64;
                                        }
                                    } else {
                                        this.mDistance3DFlat_ = input.readFloat();
                                        this.bitField0_ |= 32;
                                    }
                                } else {
                                    this.mTimeDescend_ = input.readUInt32();
                                    this.bitField0_ |= 16;
                                }
                            } else {
                                this.mDistance3DDescend_ = input.readFloat();
                                this.bitField0_ |= 8;
                            }
                        } else {
                            this.mTimeAscend_ = input.readUInt32();
                            this.bitField0_ |= 4;
                        }
                    } else {
                        this.mSpeed3D_ = input.readFloat();
                        this.bitField0_ |= 2;
                    }
                } else {
                    this.mDistance3DAscend_ = input.readFloat();
                    this.bitField0_ |= 1;
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields in ascending field number and in the same order and conditions used by
            // computeSerializedSize; the two methods must change together or the byte count given
            // to the output buffer will not match what is written.
            if ((this.bitField0_ & 1) != 0) {
                output.writeFloat(1, this.mDistance3DAscend_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeFloat(2, this.mSpeed3D_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt32(3, this.mTimeAscend_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeFloat(4, this.mDistance3DDescend_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeUInt32(5, this.mTimeDescend_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeFloat(6, this.mDistance3DFlat_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeUInt32(7, this.mTimeFlat_);
            }
            // Unknown fields kept from parsing are appended after all known fields, so they
            // survive a parse and re-serialize.
            super.writeTo(output);
        }
    }

    /**
     * Accumulated totals message with seven fields numbered 1 to 7; six are floats and mStep_ at
     * field 3 is the only varint. SportStatistics uses it for many slots, including fields 9, 10,
     * 11, 13, 14, 16, 17, 19, 22, 25 and 29.
     */
    final class SportAcmInfo extends ExtendableMessageNano<SportAcmInfo> {
        /**
         * Bits 1 through 64 mark fields 1 through 7 in order: 1 for mTimer_, 2 for mDistance_, 4
         * for mStep_, up to 64 for mDescendMeter_.
         */
        private int bitField0_;
        private float mAscendMeter_;
        private float mBasicCalories_;
        private float mDescendMeter_;
        private float mDistance_;
        private float mSportCalories_;
        private int mStep_;
        private float mTimer_;

        public SportAcmInfo() {
            clear();
        }

        /**
         * Restores all seven fields to zero and clears every presence bit, so nothing is written
         * until a value is parsed again.
         */
        public SportAcmInfo clear() {
            this.bitField0_ = 0;
            this.mTimer_ = 0.0f;
            this.mDistance_ = 0.0f;
            this.mStep_ = 0;
            this.mSportCalories_ = 0.0f;
            this.mBasicCalories_ = 0.0f;
            this.mAscendMeter_ = 0.0f;
            this.mDescendMeter_ = 0.0f;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Six float fields each add 5 bytes when present; the step count adds its tag byte
            // plus a varint length, so a message holding only field 2 and a step count of 100 is 5
            // + 2 = 7 bytes before unknown fields.
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.mTimer_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.mDistance_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.mStep_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(4, this.mSportCalories_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(5, this.mBasicCalories_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(6, this.mAscendMeter_);
            }
            if ((this.bitField0_ & 64) != 0) {
                return size + CodedOutputByteBufferNano.computeFloatSize(7, this.mDescendMeter_);
            }
            return size;
        }

        /**
         * Returns the stored value whether or not bit 2 is set, so an absent distance and a parsed
         * distance of 0.0f both read as 0.0f; callers that need to tell them apart cannot use this
         * getter alone.
         */
        public float getMDistance() {
            return this.mDistance_;
        }

        @Override
        public SportAcmInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Float fields arrive on wire type 5: 13, 21, 37, 45, 53 and 61 are fields 1, 2,
                // 4, 5, 6 and 7. Tag 24 is field 3 as a varint and holds the step count.
                if (tag != 13) {
                    if (tag != 21) {
                        if (tag != 24) {
                            if (tag != 37) {
                                if (tag != 45) {
                                    if (tag != 53) {
                                        if (tag != 61) {
                                            // Unmatched tags, including a known field number sent
                                            // with an unexpected wire type, are stored as unknown
                                            // data rather than rejected.
                                            if (!storeUnknownField(input, tag)) {
                                                return this;
                                            }
                                        } else {
                                            this.mDescendMeter_ = input.readFloat();
                                            this.bitField0_ |= 64;
                                        }
                                    } else {
                                        this.mAscendMeter_ = input.readFloat();
                                        this.bitField0_ |= 32;
                                    }
                                } else {
                                    this.mBasicCalories_ = input.readFloat();
                                    this.bitField0_ |= 16;
                                }
                            } else {
                                this.mSportCalories_ = input.readFloat();
                                this.bitField0_ |= 8;
                            }
                        } else {
                            // Read as an unsigned 32-bit varint into a Java int, so a count above
                            // Integer.MAX_VALUE appears negative here.
                            this.mStep_ = input.readUInt32();
                            this.bitField0_ |= 4;
                        }
                    } else {
                        this.mDistance_ = input.readFloat();
                        this.bitField0_ |= 2;
                    }
                } else {
                    this.mTimer_ = input.readFloat();
                    this.bitField0_ |= 1;
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Mirrors computeSerializedSize field for field; writeUInt32 for the step count emits
            // the int as an unsigned varint, so a negative int is written as a 5-byte value.
            if ((this.bitField0_ & 1) != 0) {
                output.writeFloat(1, this.mTimer_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeFloat(2, this.mDistance_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt32(3, this.mStep_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeFloat(4, this.mSportCalories_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeFloat(5, this.mBasicCalories_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeFloat(6, this.mAscendMeter_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeFloat(7, this.mDescendMeter_);
            }
            super.writeTo(output);
        }
    }

    /**
     * Averages message with six fields numbered 1 to 6; all are floats except mHeartRate_ at field
     * 4, which is a uint32. SportStatistics uses it for realtime, per-sport, per-lap,
     * per-kilometre, per-mile, maximum and minimum slots.
     */
    final class SportAvgInfo extends ExtendableMessageNano<SportAvgInfo> {
        /**
         * Bits 1, 2, 4, 8, 16 and 32 mark mSpeed_, mPace_, mCadence_, mHeartRate_, mAltitude_ and
         * mVerticalSpeed_ respectively.
         */
        private int bitField0_;
        private float mAltitude_;
        private float mCadence_;
        private int mHeartRate_;
        private float mPace_;
        private float mSpeed_;
        private float mVerticalSpeed_;

        public SportAvgInfo() {
            clear();
        }

        /**
         * Zeroes all six values and the presence mask; with no bits set the message contributes
         * only unknown-field bytes to its size.
         */
        public SportAvgInfo clear() {
            this.bitField0_ = 0;
            this.mSpeed_ = 0.0f;
            this.mPace_ = 0.0f;
            this.mCadence_ = 0.0f;
            this.mHeartRate_ = 0;
            this.mAltitude_ = 0.0f;
            this.mVerticalSpeed_ = 0.0f;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Five floats contribute 5 bytes each when present and the heart rate contributes 1
            // tag byte plus its varint; all six set with heart rate 150 gives 25 + 1 + 2 = 28
            // bytes.
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.mSpeed_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.mPace_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.mCadence_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.mHeartRate_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(5, this.mAltitude_);
            }
            if ((this.bitField0_ & 32) != 0) {
                return size + CodedOutputByteBufferNano.computeFloatSize(6, this.mVerticalSpeed_);
            }
            return size;
        }

        @Override
        public SportAvgInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 13, 21, 29, 45 and 53 are floats for fields 1, 2, 3, 5 and 6; tag 32 is
                // field 4 on wire type 0, the heart rate varint.
                if (tag != 13) {
                    if (tag != 21) {
                        if (tag != 29) {
                            if (tag != 32) {
                                if (tag != 45) {
                                    if (tag != 53) {
                                        // Anything else, including a float sent as a varint, is
                                        // stored as an unknown field and the loop continues unless
                                        // the store call reports false.
                                        if (!storeUnknownField(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        this.mVerticalSpeed_ = input.readFloat();
                                        this.bitField0_ |= 32;
                                    }
                                } else {
                                    this.mAltitude_ = input.readFloat();
                                    this.bitField0_ |= 16;
                                }
                            } else {
                                this.mHeartRate_ = input.readUInt32();
                                this.bitField0_ |= 8;
                            }
                        } else {
                            this.mCadence_ = input.readFloat();
                            this.bitField0_ |= 4;
                        }
                    } else {
                        this.mPace_ = input.readFloat();
                        this.bitField0_ |= 2;
                    }
                } else {
                    this.mSpeed_ = input.readFloat();
                    this.bitField0_ |= 1;
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes present fields in field order, matching the size computation exactly, then
            // hands the unknown data to the base class.
            if ((this.bitField0_ & 1) != 0) {
                output.writeFloat(1, this.mSpeed_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeFloat(2, this.mPace_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeFloat(3, this.mCadence_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeUInt32(4, this.mHeartRate_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeFloat(5, this.mAltitude_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeFloat(6, this.mVerticalSpeed_);
            }
            super.writeTo(output);
        }
    }

    /**
     * Message of seven varint fields numbered 1 to 7; six are uint32 and eTEdailyPerformance_ at
     * field 5 is a signed int32. SportStatistics carries it at field 37.
     */
    final class SportEteInfo extends ExtendableMessageNano<SportEteInfo> {
        /**
         * Bits 1 through 64 mark fields 1 through 7 in declaration order of the size method:
         * training load peak first, phrase variable last.
         */
        private int bitField0_;
        private int eTEdailyPerformance_;
        private int eTEmaximalMET_;
        private int eTEphraseNumber_;
        private int eTEphraseVariable_;
        private int eTEresourceRecovery_;
        private int eTEtrainingEffect_;
        private int eTEtrainingLoadPeak_;

        public SportEteInfo() {
            clear();
        }

        /**
         * Clears all seven integers and the mask so that a reused instance writes nothing until
         * new values are parsed.
         */
        public SportEteInfo clear() {
            this.bitField0_ = 0;
            this.eTEtrainingLoadPeak_ = 0;
            this.eTEtrainingEffect_ = 0;
            this.eTEmaximalMET_ = 0;
            this.eTEresourceRecovery_ = 0;
            this.eTEdailyPerformance_ = 0;
            this.eTEphraseNumber_ = 0;
            this.eTEphraseVariable_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.eTEtrainingLoadPeak_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.eTEtrainingEffect_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.eTEmaximalMET_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.eTEresourceRecovery_);
            }
            if ((this.bitField0_ & 16) != 0) {
                // Field 5 uses signed int32 sizing: a negative value is sign-extended to 64 bits
                // and always takes 10 varint bytes, so a value of -1 costs 11 bytes with its tag,
                // against 2 bytes for +1.
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.eTEdailyPerformance_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.eTEphraseNumber_);
            }
            if ((this.bitField0_ & 64) != 0) {
                return size + CodedOutputByteBufferNano.computeUInt32Size(7, this.eTEphraseVariable_);
            }
            return size;
        }

        @Override
        public SportEteInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Every field here uses wire type 0, so each tag is simply field number × 8: 8 for
                // field 1 up to 56 for field 7.
                if (tag == 8) {
                    this.eTEtrainingLoadPeak_ = input.readUInt32();
                    this.bitField0_ |= 1;
                } else if (tag == 16) {
                    this.eTEtrainingEffect_ = input.readUInt32();
                    this.bitField0_ |= 2;
                } else if (tag == 24) {
                    this.eTEmaximalMET_ = input.readUInt32();
                    this.bitField0_ |= 4;
                } else if (tag == 32) {
                    this.eTEresourceRecovery_ = input.readUInt32();
                    this.bitField0_ |= 8;
                } else if (tag == 40) {
                    // Read as signed int32, matching the writeInt32 call in writeTo, so negative
                    // values round-trip.
                    this.eTEdailyPerformance_ = input.readInt32();
                    this.bitField0_ |= 16;
                } else if (tag == 48) {
                    this.eTEphraseNumber_ = input.readUInt32();
                    this.bitField0_ |= 32;
                } else if (tag != 56) {
                    // Tags not in the list, including fields 1 to 7 sent with another wire type,
                    // go to the unknown-field store.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.eTEphraseVariable_ = input.readUInt32();
                    this.bitField0_ |= 64;
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(1, this.eTEtrainingLoadPeak_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt32(2, this.eTEtrainingEffect_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt32(3, this.eTEmaximalMET_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeUInt32(4, this.eTEresourceRecovery_);
            }
            if ((this.bitField0_ & 16) != 0) {
                // Must stay writeInt32 to match both the readInt32 in mergeFrom and the
                // computeInt32Size count; switching only one of them would make the written bytes
                // differ from the computed size.
                output.writeInt32(5, this.eTEdailyPerformance_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeUInt32(6, this.eTEphraseNumber_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeUInt32(7, this.eTEphraseVariable_);
            }
            super.writeTo(output);
        }
    }

    /**
     * Set-level totals message with a status enum at field 1, a uint64 total time at field 2 and
     * float totals for distance and calories at fields 3 and 4. SportStatistics carries it at
     * field 34.
     */
    final class SportSetStatistics extends ExtendableMessageNano<SportSetStatistics> {
        /**
         * Bits 1, 2, 4 and 8 mark status, total time, total distance and total calories in that
         * order.
         */
        private int bitField0_;
        private int mSportSetStatus_;
        private float mSportSetTotalCalories_;
        private float mSportSetTotalDistance_;
        private long mSportSetTotalTime_;

        public SportSetStatistics() {
            clear();
        }

        public SportSetStatistics clear() {
            this.bitField0_ = 0;
            // The status default is 1, not 0, but the presence bit stays clear, so the default is
            // visible through the field only and is not serialized.
            this.mSportSetStatus_ = 1;
            this.mSportSetTotalTime_ = 0;
            this.mSportSetTotalDistance_ = 0.0f;
            this.mSportSetTotalCalories_ = 0.0f;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Status uses signed int32 sizing and time uses uint64 sizing; a total time of 3600
            // needs a 2-byte varint, so field 2 then adds 3 bytes.
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.mSportSetStatus_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.mSportSetTotalTime_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.mSportSetTotalDistance_);
            }
            if ((this.bitField0_ & 8) != 0) {
                return size + CodedOutputByteBufferNano.computeFloatSize(4, this.mSportSetTotalCalories_);
            }
            return size;
        }

        @Override
        public SportSetStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 varint, 16 is field 2 varint, 29 and 37 are floats for fields 3
                // and 4.
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 29) {
                            if (tag != 37) {
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.mSportSetTotalCalories_ = input.readFloat();
                                this.bitField0_ |= 8;
                            }
                        } else {
                            this.mSportSetTotalDistance_ = input.readFloat();
                            this.bitField0_ |= 4;
                        }
                    } else {
                        this.mSportSetTotalTime_ = input.readUInt64();
                        this.bitField0_ |= 2;
                    }
                } else {
                    // The enum value is consumed from the input in every case, so parsing stays
                    // aligned even when the value is rejected below.
                    int value = input.readInt32();
                    // Only 1, 2, 4, 8 and 16 are accepted. Any other value, for example 3, is
                    // dropped: the field keeps its previous value and bit 1 is not set, so a lone
                    // rejected status does not reappear on re-serialization.
                    if (value == 1 || value == 2 || value == 4 || value == 8 || value == 16) {
                        this.mSportSetStatus_ = value;
                        this.bitField0_ |= 1;
                    }
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the status only when an accepted value was parsed, since bit 1 is set nowhere
            // else in this class.
            if ((this.bitField0_ & 1) != 0) {
                output.writeInt32(1, this.mSportSetStatus_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt64(2, this.mSportSetTotalTime_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeFloat(3, this.mSportSetTotalDistance_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeFloat(4, this.mSportSetTotalCalories_);
            }
            super.writeTo(output);
        }
    }

    /**
     * Root message that nests every other class in this interface. Scalar fields 1 to 8, 18, 21,
     * 24 and 33 use presence bits; sub-message fields 9 to 31 and 34 to 39 and 41 use null for
     * absence; fields 32 and 40 are repeated and use array length for absence.
     */
    final class SportStatistics extends ExtendableMessageNano<SportStatistics> {
        /**
         * Twelve bits are used: 1 start timestamp, 2 end timestamp, 4 current sub start timestamp,
         * 8 elapsed time, 16 reminder, 32 sport type, 64 sport status, 128 GPS status, 256 lap
         * number, 512 kilometre number, 1024 mile number and 2048 floor count.
         */
        private int bitField0_;
        private int mCurSportGpsStatus_;
        private int mCurSportStatus_;
        private int mCurSportType_;
        /**
         * Repeated int64 values at field 40; parsing appends to this array rather than replacing
         * it, so merging two inputs concatenates their points.
         */
        public long[] mGPSLonLatPoint;
        /**
         * Repeated int32 values at field 32; like mGPSLonLatPoint it grows on every occurrence and
         * is never null after clear.
         */
        public int[] mOutStepModel;
        public SportAvgInfo mRealtimeAvg;
        private int mReminder_;
        public RiddingInfo mRiddingInfo;
        public SportAcmInfo mRtSportLapAcm;
        public SportAvgInfo mRtSportLapAvg;
        public SportAcmInfo mSportAcm;
        public SportAvgInfo mSportAvg;
        public SportAcmInfo mSportCurSubAcm;
        private long mSportCurSubStartTimestamp_;
        private float mSportElapsedTime_;
        private long mSportEndTimestamp_;
        public SportEteInfo mSportEteInfo;
        public SportAcmInfo mSportKiloAcm;
        public SportAvgInfo mSportKiloAvg;
        private int mSportKiloNum_;
        public SportAcmInfo mSportLapAcm;
        public SportAvgInfo mSportLapAvg;
        private int mSportLapNum_;
        public SportAvgInfo mSportMaxAvg;
        public SportAvgInfo mSportMaxLapAvg;
        public SportAcmInfo mSportMileAcm;
        public SportAvgInfo mSportMileAvg;
        private int mSportMileNum_;
        public SportAvgInfo mSportMinAvg;
        public SportAcmInfo mSportPreSubAcm;
        public SportSetStatistics mSportSetStat;
        private long mSportStartTimestamp_;
        public SportAcmInfo mSportTempAcm;
        public SportThaInfo mSportThaInfo;
        public SportThaWorkout mSportThaWorkout;
        public SwimInfo mSwimInfo;
        public TennisInfo mTennisInfo;
        public SportAcmInfo mTodayAcm;
        private int mTodayFloorCount_;
        public SportAcmInfo mTotalAcm;
        public SportAcmInfo mTotalTempAcm;

        /**
         * Parses a complete byte array into a fresh instance; malformed input surfaces as
         * InvalidProtocolBufferNanoException from the runtime instead of a partly filled object.
         */
        public static SportStatistics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SportStatistics(), data);
        }

        public SportStatistics() {
            clear();
        }

        /**
         * Resets scalars, nulls every sub-message reference and replaces both repeated arrays with
         * the shared empty arrays, so nothing of a previous parse remains and no nested instance
         * is reused.
         */
        public SportStatistics clear() {
            this.bitField0_ = 0;
            this.mSportStartTimestamp_ = 0;
            this.mSportEndTimestamp_ = 0;
            this.mSportCurSubStartTimestamp_ = 0;
            this.mSportElapsedTime_ = 0.0f;
            this.mReminder_ = 0;
            this.mCurSportType_ = 0;
            // Status and GPS status default to 1 like SportSetStatistics, but bits 64 and 128 stay
            // clear, so these defaults are never written out.
            this.mCurSportStatus_ = 1;
            this.mCurSportGpsStatus_ = 1;
            this.mTotalAcm = null;
            this.mTotalTempAcm = null;
            this.mTodayAcm = null;
            this.mRealtimeAvg = null;
            this.mSportAcm = null;
            this.mSportTempAcm = null;
            this.mSportAvg = null;
            this.mSportPreSubAcm = null;
            this.mSportCurSubAcm = null;
            this.mSportLapNum_ = 0;
            this.mSportLapAcm = null;
            this.mSportLapAvg = null;
            this.mSportKiloNum_ = 0;
            this.mSportKiloAcm = null;
            this.mSportKiloAvg = null;
            this.mSportMileNum_ = 0;
            this.mSportMileAcm = null;
            this.mSportMileAvg = null;
            this.mSportMaxAvg = null;
            this.mSportMinAvg = null;
            this.mRtSportLapAcm = null;
            this.mRtSportLapAvg = null;
            this.mRiddingInfo = null;
            // Shared zero-length arrays stand for an empty repeated field; mergeFrom always
            // allocates a new array before writing, so the shared one is never modified.
            this.mOutStepModel = WireFormatNano.EMPTY_INT_ARRAY;
            this.mTodayFloorCount_ = 0;
            this.mSportSetStat = null;
            this.mSwimInfo = null;
            this.mSportMaxLapAvg = null;
            this.mSportEteInfo = null;
            this.mSportThaInfo = null;
            this.mSportThaWorkout = null;
            this.mGPSLonLatPoint = WireFormatNano.EMPTY_LONG_ARRAY;
            this.mTennisInfo = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Sums only present fields in field order. Fields 1 to 15 have 1-byte tags and fields
            // 16 and up have 2-byte tags, because a tag above 127 needs a second varint byte.
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.mSportStartTimestamp_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.mSportEndTimestamp_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.mSportCurSubStartTimestamp_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(4, this.mSportElapsedTime_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.mReminder_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.mCurSportType_);
            }
            if ((this.bitField0_ & 64) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.mCurSportStatus_);
            }
            if ((this.bitField0_ & 128) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.mCurSportGpsStatus_);
            }
            // A nested message costs its tag, a varint length and the nested size;
            // computeMessageSize asks the child for its size, so each child also refreshes its own
            // cached size here before writeTo needs it.
            if (this.mTotalAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.mTotalAcm);
            }
            if (this.mTotalTempAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.mTotalTempAcm);
            }
            if (this.mTodayAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.mTodayAcm);
            }
            if (this.mRealtimeAvg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.mRealtimeAvg);
            }
            if (this.mSportAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, this.mSportAcm);
            }
            if (this.mSportTempAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.mSportTempAcm);
            }
            if (this.mSportAvg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, this.mSportAvg);
            }
            // Field 16 onward: tag 130 (16 << 3 | 2) no longer fits in one byte, so each of these
            // entries carries 2 tag bytes.
            if (this.mSportPreSubAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, this.mSportPreSubAcm);
            }
            if (this.mSportCurSubAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, this.mSportCurSubAcm);
            }
            if ((this.bitField0_ & 256) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(18, this.mSportLapNum_);
            }
            if (this.mSportLapAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(19, this.mSportLapAcm);
            }
            if (this.mSportLapAvg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(20, this.mSportLapAvg);
            }
            if ((this.bitField0_ & 512) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(21, this.mSportKiloNum_);
            }
            if (this.mSportKiloAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(22, this.mSportKiloAcm);
            }
            if (this.mSportKiloAvg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(23, this.mSportKiloAvg);
            }
            if ((this.bitField0_ & 1024) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(24, this.mSportMileNum_);
            }
            if (this.mSportMileAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(25, this.mSportMileAcm);
            }
            if (this.mSportMileAvg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(26, this.mSportMileAvg);
            }
            if (this.mSportMaxAvg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(27, this.mSportMaxAvg);
            }
            if (this.mSportMinAvg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(28, this.mSportMinAvg);
            }
            if (this.mRtSportLapAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(29, this.mRtSportLapAcm);
            }
            if (this.mRtSportLapAvg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(30, this.mRtSportLapAvg);
            }
            if (this.mRiddingInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(31, this.mRiddingInfo);
            }
            // Field 32 is counted as unpacked: each element carries its own tag 256, which takes 2
            // bytes, hence length × 2. For the array [1, -1] the values take 1 + 10 bytes and the
            // tags 4, giving 15.
            if (this.mOutStepModel != null && this.mOutStepModel.length > 0) {
                int dataSize3 = 0;
                for (int element : this.mOutStepModel) {
                    dataSize3 += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size = size + dataSize3 + (this.mOutStepModel.length * 2);
            }
            if ((this.bitField0_ & 2048) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(33, this.mTodayFloorCount_);
            }
            if (this.mSportSetStat != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(34, this.mSportSetStat);
            }
            if (this.mSwimInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(35, this.mSwimInfo);
            }
            if (this.mSportMaxLapAvg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(36, this.mSportMaxLapAvg);
            }
            if (this.mSportEteInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(37, this.mSportEteInfo);
            }
            if (this.mSportThaInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(38, this.mSportThaInfo);
            }
            if (this.mSportThaWorkout != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(39, this.mSportThaWorkout);
            }
            // Same layout for field 40, whose tag 320 also needs 2 bytes. Each int64 value is a
            // varint up to 10 bytes, and any negative value takes all 10.
            if (this.mGPSLonLatPoint != null && this.mGPSLonLatPoint.length > 0) {
                int dataSize4 = 0;
                for (long element2 : this.mGPSLonLatPoint) {
                    dataSize4 += CodedOutputByteBufferNano.computeInt64SizeNoTag(element2);
                }
                size = size + dataSize4 + (this.mGPSLonLatPoint.length * 2);
            }
            if (this.mTennisInfo != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(41, this.mTennisInfo);
            }
            return size;
        }

        @Override
        public SportStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Dispatches on the full tag, so a known field sent with an unexpected wire type
                // lands in the default branch and is kept as unknown data.
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Tags 8, 16 and 24 are fields 1 to 3 on wire type 0, each a uint64
                        // timestamp stored in a signed long.
                        this.mSportStartTimestamp_ = input.readUInt64();
                        this.bitField0_ |= 1;
                        break;
                    case 16:
                        this.mSportEndTimestamp_ = input.readUInt64();
                        this.bitField0_ |= 2;
                        break;
                    case 24:
                        this.mSportCurSubStartTimestamp_ = input.readUInt64();
                        this.bitField0_ |= 4;
                        break;
                    // Tag 37 is field 4 with wire type 5, a 4-byte float.
                    case 37:
                        this.mSportElapsedTime_ = input.readFloat();
                        this.bitField0_ |= 8;
                        break;
                    case 40:
                        this.mReminder_ = input.readUInt32();
                        this.bitField0_ |= 16;
                        break;
                    case 48: {
                        // Consumed before validation so that the stream stays aligned even when
                        // the value is discarded.
                        int value = input.readInt32();
                        // Accepts only 0 through 20; any other number is discarded without
                        // touching the field or setting bit 32, so the previous value, if any,
                        // remains.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                                this.mCurSportType_ = value;
                                this.bitField0_ |= 32;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 56: {
                        int value2 = input.readInt32();
                        // Status takes only the powers of two 1, 2, 4, 8 and 16; a value such as 6
                        // is read and dropped and bit 64 is left as it was.
                        if (!(value2 == 1 || value2 == 2 || value2 == 4 || value2 == 8 || value2 == 16)) {
                            break;
                        } else {
                            this.mCurSportStatus_ = value2;
                            this.bitField0_ |= 64;
                            break;
                        }
                    }
                    case 64: {
                        int value3 = input.readInt32();
                        // GPS status uses the same accepted set as sport status and guards bit 128
                        // the same way.
                        if (!(value3 == 1 || value3 == 2 || value3 == 4 || value3 == 8 || value3 == 16)) {
                            break;
                        } else {
                            this.mCurSportGpsStatus_ = value3;
                            this.bitField0_ |= 128;
                            break;
                        }
                    }
                    // Tag 74 is field 9 with wire type 2, a length-prefixed nested message. The
                    // child is created only on first sight; readMessage then merges into it, so a
                    // second field 9 in the input updates the same instance field by field instead
                    // of replacing it.
                    case 74:
                        if (this.mTotalAcm == null) {
                            this.mTotalAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mTotalAcm);
                        break;
                    case 82:
                        if (this.mTotalTempAcm == null) {
                            this.mTotalTempAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mTotalTempAcm);
                        break;
                    case 90:
                        if (this.mTodayAcm == null) {
                            this.mTodayAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mTodayAcm);
                        break;
                    case 98:
                        if (this.mRealtimeAvg == null) {
                            this.mRealtimeAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mRealtimeAvg);
                        break;
                    case 106:
                        if (this.mSportAcm == null) {
                            this.mSportAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mSportAcm);
                        break;
                    case 114:
                        if (this.mSportTempAcm == null) {
                            this.mSportTempAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mSportTempAcm);
                        break;
                    case 122:
                        if (this.mSportAvg == null) {
                            this.mSportAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mSportAvg);
                        break;
                    // From field 16 on the tags exceed 127, for example 130 = 16 << 3 | 2 and 138
                    // for field 17; the mechanism is the same lazy create then merge.
                    case 130:
                        if (this.mSportPreSubAcm == null) {
                            this.mSportPreSubAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mSportPreSubAcm);
                        break;
                    case 138:
                        if (this.mSportCurSubAcm == null) {
                            this.mSportCurSubAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mSportCurSubAcm);
                        break;
                    // Tag 144 is field 18 as a varint, the lap number; 168 and 192 below are the
                    // kilometre and mile numbers at fields 21 and 24.
                    case 144:
                        this.mSportLapNum_ = input.readUInt32();
                        this.bitField0_ |= 256;
                        break;
                    case 154:
                        if (this.mSportLapAcm == null) {
                            this.mSportLapAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mSportLapAcm);
                        break;
                    case 162:
                        if (this.mSportLapAvg == null) {
                            this.mSportLapAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mSportLapAvg);
                        break;
                    case 168:
                        this.mSportKiloNum_ = input.readUInt32();
                        this.bitField0_ |= 512;
                        break;
                    case 178:
                        if (this.mSportKiloAcm == null) {
                            this.mSportKiloAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mSportKiloAcm);
                        break;
                    case 186:
                        if (this.mSportKiloAvg == null) {
                            this.mSportKiloAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mSportKiloAvg);
                        break;
                    case 192:
                        this.mSportMileNum_ = input.readUInt32();
                        this.bitField0_ |= 1024;
                        break;
                    case 202:
                        if (this.mSportMileAcm == null) {
                            this.mSportMileAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mSportMileAcm);
                        break;
                    case 210:
                        if (this.mSportMileAvg == null) {
                            this.mSportMileAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mSportMileAvg);
                        break;
                    case 218:
                        if (this.mSportMaxAvg == null) {
                            this.mSportMaxAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mSportMaxAvg);
                        break;
                    case 226:
                        if (this.mSportMinAvg == null) {
                            this.mSportMinAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mSportMinAvg);
                        break;
                    case 234:
                        if (this.mRtSportLapAcm == null) {
                            this.mRtSportLapAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mRtSportLapAcm);
                        break;
                    case 242:
                        if (this.mRtSportLapAvg == null) {
                            this.mRtSportLapAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mRtSportLapAvg);
                        break;
                    // Tag 250 is field 31, the last field number whose length-delimited tag still
                    // fits in two bytes below 256.
                    case 250:
                        if (this.mRiddingInfo == null) {
                            this.mRiddingInfo = new RiddingInfo();
                        }
                        input.readMessage(this.mRiddingInfo);
                        break;
                    // Tag 256 is field 32 with wire type 0, the unpacked form where each value
                    // carries its own tag.
                    case 256: {
                        // Counts how many identical tags follow back to back, starting with the
                        // one just read, then returns the stream to the first value, so the loop
                        // below knows the final size before reading anything.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 256);
                        int tmp;
                        if (this.mOutStepModel == null) {
                            tmp = 0;
                        } else {
                            tmp = this.mOutStepModel.length;
                        }
                        // New array is old contents plus the whole run; with 2 stored values and a
                        // run of 3 tags it has length 5.
                        int[] newSteps = new int[(arrayLength + tmp)];
                        if (tmp != 0) {
                            System.arraycopy(this.mOutStepModel, 0, newSteps, 0, tmp);
                        }
                        // Reads every value but the last and consumes the repeated tag after each
                        // one; for the length-5 example it fills indexes 2 and 3 here.
                        while (tmp < newSteps.length - 1) {
                            newSteps[tmp] = input.readInt32();
                            input.readTag();
                            tmp++;
                        }
                        // The last value is read without consuming a following tag, leaving that
                        // tag for the outer readTag so a different field after the run is
                        // dispatched normally.
                        newSteps[tmp] = input.readInt32();
                        this.mOutStepModel = newSteps;
                        break;
                    }
                    case 258: {
                        // packed encoding: count the values first, then read them
                        int limit = input.pushLimit(input.readRawVarint32());
                        // Remembers where the packed payload starts so the counting pass can be
                        // undone.
                        int pos = input.getPosition();
                        int arrayLength = 0;
                        // First pass only counts varints up to the limit; for payload bytes 05 AC
                        // 02 it reads 5 and then 300 and ends with arrayLength 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        // Returns to the start of the payload so the second pass reads the same
                        // values into the array.
                        input.rewindToPosition(pos);
                        int i;
                        if (this.mOutStepModel == null) {
                            i = 0;
                        } else {
                            i = this.mOutStepModel.length;
                        }
                        int[] newSteps = new int[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.mOutStepModel, 0, newSteps, 0, i);
                        }
                        // Second pass fills from the old length to the end, appending after any
                        // values kept from earlier occurrences.
                        while (i < newSteps.length) {
                            newSteps[i] = input.readInt32();
                            i++;
                        }
                        this.mOutStepModel = newSteps;
                        // Restores the enclosing limit only after the payload is fully consumed;
                        // popping earlier would let the outer loop read past the packed bytes as
                        // if they were tags.
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 264 is field 33 as a varint, the floor count, guarded by bit 2048.
                    case 264:
                        this.mTodayFloorCount_ = input.readUInt32();
                        this.bitField0_ |= 2048;
                        break;
                    case 274:
                        if (this.mSportSetStat == null) {
                            this.mSportSetStat = new SportSetStatistics();
                        }
                        input.readMessage(this.mSportSetStat);
                        break;
                    case 282:
                        if (this.mSwimInfo == null) {
                            this.mSwimInfo = new SwimInfo();
                        }
                        input.readMessage(this.mSwimInfo);
                        break;
                    case 290:
                        if (this.mSportMaxLapAvg == null) {
                            this.mSportMaxLapAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mSportMaxLapAvg);
                        break;
                    case 298:
                        if (this.mSportEteInfo == null) {
                            this.mSportEteInfo = new SportEteInfo();
                        }
                        input.readMessage(this.mSportEteInfo);
                        break;
                    case 306:
                        if (this.mSportThaInfo == null) {
                            this.mSportThaInfo = new SportThaInfo();
                        }
                        input.readMessage(this.mSportThaInfo);
                        break;
                    case 314:
                        if (this.mSportThaWorkout == null) {
                            this.mSportThaWorkout = new SportThaWorkout();
                        }
                        input.readMessage(this.mSportThaWorkout);
                        break;
                    // Tag 320 is field 40 unpacked; it uses the same count, copy and read-with-tag
                    // steps as field 32 but reads int64 values.
                    case 320: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 320);
                        int tmp;
                        if (this.mGPSLonLatPoint == null) {
                            tmp = 0;
                        } else {
                            tmp = this.mGPSLonLatPoint.length;
                        }
                        long[] newPoints = new long[(arrayLength + tmp)];
                        if (tmp != 0) {
                            System.arraycopy(this.mGPSLonLatPoint, 0, newPoints, 0, tmp);
                        }
                        while (tmp < newPoints.length - 1) {
                            newPoints[tmp] = input.readInt64();
                            input.readTag();
                            tmp++;
                        }
                        newPoints[tmp] = input.readInt64();
                        this.mGPSLonLatPoint = newPoints;
                        break;
                    }
                    // Tag 322 is field 40 with wire type 2, the packed form; counting and reading
                    // both use readInt64 so the two passes step over the same byte lengths.
                    case 322: {
                        // packed encoding: count the values first, then read them
                        int limit = input.pushLimit(input.readRawVarint32());
                        int pos = input.getPosition();
                        int arrayLength = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(pos);
                        int i;
                        if (this.mGPSLonLatPoint == null) {
                            i = 0;
                        } else {
                            i = this.mGPSLonLatPoint.length;
                        }
                        long[] newPoints = new long[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.mGPSLonLatPoint, 0, newPoints, 0, i);
                        }
                        while (i < newPoints.length) {
                            newPoints[i] = input.readInt64();
                            i++;
                        }
                        this.mGPSLonLatPoint = newPoints;
                        input.popLimit(limit);
                        break;
                    }
                    case 330:
                        if (this.mTennisInfo == null) {
                            this.mTennisInfo = new TennisInfo();
                        }
                        input.readMessage(this.mTennisInfo);
                        break;
                    // Unknown tags are kept for re-serialization; a false result from
                    // storeUnknownField ends parsing of this message at that point.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Writes in ascending field order, matching computeSerializedSize condition for condition;
         * nested messages are written with the sizes cached during the size pass.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt64(1, this.mSportStartTimestamp_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt64(2, this.mSportEndTimestamp_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt64(3, this.mSportCurSubStartTimestamp_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeFloat(4, this.mSportElapsedTime_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeUInt32(5, this.mReminder_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeInt32(6, this.mCurSportType_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeInt32(7, this.mCurSportStatus_);
            }
            if ((this.bitField0_ & 128) != 0) {
                output.writeInt32(8, this.mCurSportGpsStatus_);
            }
            if (this.mTotalAcm != null) {
                output.writeMessage(9, this.mTotalAcm);
            }
            if (this.mTotalTempAcm != null) {
                output.writeMessage(10, this.mTotalTempAcm);
            }
            if (this.mTodayAcm != null) {
                output.writeMessage(11, this.mTodayAcm);
            }
            if (this.mRealtimeAvg != null) {
                output.writeMessage(12, this.mRealtimeAvg);
            }
            if (this.mSportAcm != null) {
                output.writeMessage(13, this.mSportAcm);
            }
            if (this.mSportTempAcm != null) {
                output.writeMessage(14, this.mSportTempAcm);
            }
            if (this.mSportAvg != null) {
                output.writeMessage(15, this.mSportAvg);
            }
            if (this.mSportPreSubAcm != null) {
                output.writeMessage(16, this.mSportPreSubAcm);
            }
            if (this.mSportCurSubAcm != null) {
                output.writeMessage(17, this.mSportCurSubAcm);
            }
            if ((this.bitField0_ & 256) != 0) {
                output.writeUInt32(18, this.mSportLapNum_);
            }
            if (this.mSportLapAcm != null) {
                output.writeMessage(19, this.mSportLapAcm);
            }
            if (this.mSportLapAvg != null) {
                output.writeMessage(20, this.mSportLapAvg);
            }
            if ((this.bitField0_ & 512) != 0) {
                output.writeUInt32(21, this.mSportKiloNum_);
            }
            if (this.mSportKiloAcm != null) {
                output.writeMessage(22, this.mSportKiloAcm);
            }
            if (this.mSportKiloAvg != null) {
                output.writeMessage(23, this.mSportKiloAvg);
            }
            if ((this.bitField0_ & 1024) != 0) {
                output.writeUInt32(24, this.mSportMileNum_);
            }
            if (this.mSportMileAcm != null) {
                output.writeMessage(25, this.mSportMileAcm);
            }
            if (this.mSportMileAvg != null) {
                output.writeMessage(26, this.mSportMileAvg);
            }
            if (this.mSportMaxAvg != null) {
                output.writeMessage(27, this.mSportMaxAvg);
            }
            if (this.mSportMinAvg != null) {
                output.writeMessage(28, this.mSportMinAvg);
            }
            if (this.mRtSportLapAcm != null) {
                output.writeMessage(29, this.mRtSportLapAcm);
            }
            if (this.mRtSportLapAvg != null) {
                output.writeMessage(30, this.mRtSportLapAvg);
            }
            if (this.mRiddingInfo != null) {
                output.writeMessage(31, this.mRiddingInfo);
            }
            // Elements are always written unpacked, one tag 256 per value, even if they were read
            // from the packed form, which is why the size pass counts 2 tag bytes per element.
            if (this.mOutStepModel != null && this.mOutStepModel.length > 0) {
                for (int element : this.mOutStepModel) {
                    output.writeInt32(32, element);
                }
            }
            if ((this.bitField0_ & 2048) != 0) {
                output.writeUInt32(33, this.mTodayFloorCount_);
            }
            if (this.mSportSetStat != null) {
                output.writeMessage(34, this.mSportSetStat);
            }
            if (this.mSwimInfo != null) {
                output.writeMessage(35, this.mSwimInfo);
            }
            if (this.mSportMaxLapAvg != null) {
                output.writeMessage(36, this.mSportMaxLapAvg);
            }
            if (this.mSportEteInfo != null) {
                output.writeMessage(37, this.mSportEteInfo);
            }
            if (this.mSportThaInfo != null) {
                output.writeMessage(38, this.mSportThaInfo);
            }
            if (this.mSportThaWorkout != null) {
                output.writeMessage(39, this.mSportThaWorkout);
            }
            // Field 40 points go out the same way, one tag 320 per value, in array order.
            if (this.mGPSLonLatPoint != null && this.mGPSLonLatPoint.length > 0) {
                for (long element2 : this.mGPSLonLatPoint) {
                    output.writeInt64(40, element2);
                }
            }
            if (this.mTennisInfo != null) {
                output.writeMessage(41, this.mTennisInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * Message of nine uint32 fields numbered 1 to 9, all on wire type 0. SportStatistics carries
     * it at field 38.
     */
    final class SportThaInfo extends ExtendableMessageNano<SportThaInfo> {
        /**
         * Bits 1 through 256 mark fields 1 through 9 in order, from vo2MaxTrend_ to
         * fitnessLevelIncrease_.
         */
        private int bitField0_;
        private int fitnessClass_;
        private int fitnessLevelIncrease_;
        private int trainingLoadTrend_;
        private int vo2MaxTrend_;
        private int wtlStatus_;
        private int wtlSumOptimalMax_;
        private int wtlSumOptimalMin_;
        private int wtlSumOverreaching_;
        private int wtlSum_;

        public SportThaInfo() {
            clear();
        }

        /**
         * Zeroes all nine integers and the mask, so a reused instance writes nothing until fields
         * are parsed again.
         */
        public SportThaInfo clear() {
            this.bitField0_ = 0;
            this.vo2MaxTrend_ = 0;
            this.trainingLoadTrend_ = 0;
            this.wtlStatus_ = 0;
            this.wtlSum_ = 0;
            this.wtlSumOptimalMin_ = 0;
            this.wtlSumOptimalMax_ = 0;
            this.wtlSumOverreaching_ = 0;
            this.fitnessClass_ = 0;
            this.fitnessLevelIncrease_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Each present field adds 1 tag byte plus a 1 to 5 byte varint; a field holding 0
            // still costs 2 bytes when its bit is set.
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.vo2MaxTrend_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.trainingLoadTrend_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.wtlStatus_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.wtlSum_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.wtlSumOptimalMin_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.wtlSumOptimalMax_);
            }
            if ((this.bitField0_ & 64) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.wtlSumOverreaching_);
            }
            if ((this.bitField0_ & 128) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, this.fitnessClass_);
            }
            if ((this.bitField0_ & 256) != 0) {
                return size + CodedOutputByteBufferNano.computeUInt32Size(9, this.fitnessLevelIncrease_);
            }
            return size;
        }

        @Override
        public SportThaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // All tags are field × 8 since every field is a varint: 8 for field 1 up to 72 for
                // field 9.
                if (tag == 8) {
                    this.vo2MaxTrend_ = input.readUInt32();
                    this.bitField0_ |= 1;
                } else if (tag == 16) {
                    this.trainingLoadTrend_ = input.readUInt32();
                    this.bitField0_ |= 2;
                } else if (tag == 24) {
                    this.wtlStatus_ = input.readUInt32();
                    this.bitField0_ |= 4;
                } else if (tag == 32) {
                    this.wtlSum_ = input.readUInt32();
                    this.bitField0_ |= 8;
                } else if (tag == 40) {
                    this.wtlSumOptimalMin_ = input.readUInt32();
                    this.bitField0_ |= 16;
                } else if (tag == 48) {
                    this.wtlSumOptimalMax_ = input.readUInt32();
                    this.bitField0_ |= 32;
                } else if (tag == 56) {
                    this.wtlSumOverreaching_ = input.readUInt32();
                    this.bitField0_ |= 64;
                } else if (tag == 64) {
                    this.fitnessClass_ = input.readUInt32();
                    this.bitField0_ |= 128;
                } else if (tag != 72) {
                    // Tags outside 8 to 72 in steps of 8 are stored as unknown data.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.fitnessLevelIncrease_ = input.readUInt32();
                    this.bitField0_ |= 256;
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Same nine fields in the same order as the size method; a change in one needs the
            // matching change in the other.
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(1, this.vo2MaxTrend_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt32(2, this.trainingLoadTrend_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt32(3, this.wtlStatus_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeUInt32(4, this.wtlSum_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeUInt32(5, this.wtlSumOptimalMin_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeUInt32(6, this.wtlSumOptimalMax_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeUInt32(7, this.wtlSumOverreaching_);
            }
            if ((this.bitField0_ & 128) != 0) {
                output.writeUInt32(8, this.fitnessClass_);
            }
            if ((this.bitField0_ & 256) != 0) {
                output.writeUInt32(9, this.fitnessLevelIncrease_);
            }
            super.writeTo(output);
        }
    }

    /**
     * Message of seven uint32 fields numbered 1 to 7, all varints. SportStatistics carries it at
     * field 39.
     */
    final class SportThaWorkout extends ExtendableMessageNano<SportThaWorkout> {
        /**
         * Bits 1 through 64 mark phrase_, duration_, trainingEffect_, distance_, intensity_,
         * heartRate_ and runningSpeed_ in that order.
         */
        private int bitField0_;
        private int distance_;
        private int duration_;
        private int heartRate_;
        private int intensity_;
        private int phrase_;
        private int runningSpeed_;
        private int trainingEffect_;

        public SportThaWorkout() {
            clear();
        }

        /**
         * Resets all seven values and the mask to zero.
         */
        public SportThaWorkout clear() {
            this.bitField0_ = 0;
            this.phrase_ = 0;
            this.duration_ = 0;
            this.trainingEffect_ = 0;
            this.distance_ = 0;
            this.intensity_ = 0;
            this.heartRate_ = 0;
            this.runningSpeed_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Each present field costs one tag byte plus its varint; a duration of 3600 takes 2
            // varint bytes and so adds 3.
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.phrase_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.duration_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.trainingEffect_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.distance_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.intensity_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.heartRate_);
            }
            if ((this.bitField0_ & 64) != 0) {
                return size + CodedOutputByteBufferNano.computeUInt32Size(7, this.runningSpeed_);
            }
            return size;
        }

        @Override
        public SportThaWorkout mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 8 to 56 in steps of 8 map to fields 1 to 7; values are unsigned varints
                // stored in Java ints.
                if (tag == 8) {
                    this.phrase_ = input.readUInt32();
                    this.bitField0_ |= 1;
                } else if (tag == 16) {
                    this.duration_ = input.readUInt32();
                    this.bitField0_ |= 2;
                } else if (tag == 24) {
                    this.trainingEffect_ = input.readUInt32();
                    this.bitField0_ |= 4;
                } else if (tag == 32) {
                    this.distance_ = input.readUInt32();
                    this.bitField0_ |= 8;
                } else if (tag == 40) {
                    this.intensity_ = input.readUInt32();
                    this.bitField0_ |= 16;
                } else if (tag == 48) {
                    this.heartRate_ = input.readUInt32();
                    this.bitField0_ |= 32;
                } else if (tag != 56) {
                    // Other tags go to the unknown-field store, and a false result ends parsing of
                    // this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.runningSpeed_ = input.readUInt32();
                    this.bitField0_ |= 64;
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emits present fields in field order, then the retained unknown data through the base
            // class.
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(1, this.phrase_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt32(2, this.duration_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt32(3, this.trainingEffect_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeUInt32(4, this.distance_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeUInt32(5, this.intensity_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeUInt32(6, this.heartRate_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeUInt32(7, this.runningSpeed_);
            }
            super.writeTo(output);
        }
    }

    /**
     * Swim message with twelve fields numbered 1 to 12: uint32 counts at fields 1, 2, 8, 9, 11 and
     * 12, floats at fields 3 to 7 and 10. SportStatistics carries it at field 35.
     */
    final class SwimInfo extends ExtendableMessageNano<SwimInfo> {
        /**
         * Twelve bits, 1 through 2048, mark fields 1 through 12 in field order.
         */
        private int bitField0_;
        private float mAvgDistancePerStroke_;
        private float mAvgStrokeSpeed_;
        private float mLapStrokeSpeed_;
        private int mLapStrokes_;
        private int mLapSwolf_;
        private float mMaxStrokeSpeed_;
        private float mRtDistancePerStroke_;
        private float mRtStrokeSpeed_;
        private int mSwimStyle_;
        private int mSwolfPerFixedMeters_;
        private int mTotalStrokes_;
        private int mTotalTrips_;

        public SwimInfo() {
            clear();
        }

        /**
         * Zeroes all twelve values and the mask so no field is written until parsed again.
         */
        public SwimInfo clear() {
            this.bitField0_ = 0;
            this.mTotalStrokes_ = 0;
            this.mTotalTrips_ = 0;
            this.mRtDistancePerStroke_ = 0.0f;
            this.mRtStrokeSpeed_ = 0.0f;
            this.mAvgDistancePerStroke_ = 0.0f;
            this.mAvgStrokeSpeed_ = 0.0f;
            this.mMaxStrokeSpeed_ = 0.0f;
            this.mSwolfPerFixedMeters_ = 0;
            this.mLapStrokes_ = 0;
            this.mLapStrokeSpeed_ = 0.0f;
            this.mLapSwolf_ = 0;
            this.mSwimStyle_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Floats add 5 bytes each and uint32 fields add one tag byte plus their varint; with
            // all twelve set to small values the total is 6 × 5 + 6 × 2 = 42 bytes.
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.mTotalStrokes_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.mTotalTrips_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.mRtDistancePerStroke_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(4, this.mRtStrokeSpeed_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(5, this.mAvgDistancePerStroke_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(6, this.mAvgStrokeSpeed_);
            }
            if ((this.bitField0_ & 64) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(7, this.mMaxStrokeSpeed_);
            }
            if ((this.bitField0_ & 128) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, this.mSwolfPerFixedMeters_);
            }
            if ((this.bitField0_ & 256) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(9, this.mLapStrokes_);
            }
            if ((this.bitField0_ & 512) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(10, this.mLapStrokeSpeed_);
            }
            if ((this.bitField0_ & 1024) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(11, this.mLapSwolf_);
            }
            if ((this.bitField0_ & 2048) != 0) {
                return size + CodedOutputByteBufferNano.computeUInt32Size(12, this.mSwimStyle_);
            }
            return size;
        }

        @Override
        public SwimInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Float tags are 29, 37, 45, 53, 61 and 85 for fields 3 to 7 and 10, the last
                // being 10 << 3 | 5; varint tags are 8, 16, 64, 72, 88 and 96 for fields 1, 2, 8,
                // 9, 11 and 12.
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.mTotalStrokes_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    case 16:
                        this.mTotalTrips_ = input.readUInt32();
                        this.bitField0_ |= 2;
                        break;
                    case 29:
                        this.mRtDistancePerStroke_ = input.readFloat();
                        this.bitField0_ |= 4;
                        break;
                    case 37:
                        this.mRtStrokeSpeed_ = input.readFloat();
                        this.bitField0_ |= 8;
                        break;
                    case 45:
                        this.mAvgDistancePerStroke_ = input.readFloat();
                        this.bitField0_ |= 16;
                        break;
                    case 53:
                        this.mAvgStrokeSpeed_ = input.readFloat();
                        this.bitField0_ |= 32;
                        break;
                    case 61:
                        this.mMaxStrokeSpeed_ = input.readFloat();
                        this.bitField0_ |= 64;
                        break;
                    case 64:
                        this.mSwolfPerFixedMeters_ = input.readUInt32();
                        this.bitField0_ |= 128;
                        break;
                    case 72:
                        this.mLapStrokes_ = input.readUInt32();
                        this.bitField0_ |= 256;
                        break;
                    case 85:
                        this.mLapStrokeSpeed_ = input.readFloat();
                        this.bitField0_ |= 512;
                        break;
                    case 88:
                        this.mLapSwolf_ = input.readUInt32();
                        this.bitField0_ |= 1024;
                        break;
                    case 96:
                        this.mSwimStyle_ = input.readUInt32();
                        this.bitField0_ |= 2048;
                        break;
                    // Unmatched tags are kept as unknown data; a false result from the store call
                    // returns the message as parsed so far.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the twelve fields in field order under the same bit checks as the size
            // method.
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(1, this.mTotalStrokes_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt32(2, this.mTotalTrips_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeFloat(3, this.mRtDistancePerStroke_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeFloat(4, this.mRtStrokeSpeed_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeFloat(5, this.mAvgDistancePerStroke_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeFloat(6, this.mAvgStrokeSpeed_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeFloat(7, this.mMaxStrokeSpeed_);
            }
            if ((this.bitField0_ & 128) != 0) {
                output.writeUInt32(8, this.mSwolfPerFixedMeters_);
            }
            if ((this.bitField0_ & 256) != 0) {
                output.writeUInt32(9, this.mLapStrokes_);
            }
            if ((this.bitField0_ & 512) != 0) {
                output.writeFloat(10, this.mLapStrokeSpeed_);
            }
            if ((this.bitField0_ & 1024) != 0) {
                output.writeUInt32(11, this.mLapSwolf_);
            }
            if ((this.bitField0_ & 2048) != 0) {
                output.writeUInt32(12, this.mSwimStyle_);
            }
            super.writeTo(output);
        }
    }

    /**
     * Message with a single repeated uint32 field, mSwingCnt at field 1, and no presence mask; an
     * empty array means the field is absent. SportStatistics carries it at field 41.
     */
    final class TennisInfo extends ExtendableMessageNano<TennisInfo> {
        public int[] mSwingCnt;

        public TennisInfo() {
            clear();
        }

        public TennisInfo clear() {
            // Starts from the shared empty array; mergeFrom always builds a new array, so the
            // shared one is never written.
            this.mSwingCnt = WireFormatNano.EMPTY_INT_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A null or empty array contributes nothing beyond the unknown fields.
            if (this.mSwingCnt == null || this.mSwingCnt.length <= 0) {
                return size;
            }
            int dataSize = 0;
            for (int element : this.mSwingCnt) {
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
            }
            // Counted unpacked: each element has its own one-byte tag 8. For [3, 200] the values
            // take 1 + 2 bytes and the tags 2, giving 5.
            return size + dataSize + (this.mSwingCnt.length * 1);
        }

        @Override
        public TennisInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reused by every pass of the loop below; each branch reassigns its counter from the
            // current array length before use.
            int tmp;
            int i;
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 unpacked; the run of identical tags is counted first, and all
                // but the last value are followed by a tag that is consumed here.
                if (tag == 8) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    if (this.mSwingCnt == null) {
                        tmp = 0;
                    } else {
                        tmp = this.mSwingCnt.length;
                    }
                    // Holds the old values plus the new run; the last value is read after the loop
                    // so the tag that follows it stays for the outer readTag.
                    int[] iArr2 = new int[(arrayLength + tmp)];
                    if (tmp != 0) {
                        System.arraycopy(this.mSwingCnt, 0, iArr2, 0, tmp);
                    }
                    while (tmp < iArr2.length - 1) {
                        iArr2[tmp] = input.readUInt32();
                        input.readTag();
                        tmp++;
                    }
                    iArr2[tmp] = input.readUInt32();
                    this.mSwingCnt = iArr2;
                } else if (tag != 10) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Narrows the input to the packed payload so the counting loop stops at its
                    // end rather than running into later fields.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int pos = input.getPosition();
                    int arrayLength2 = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        arrayLength2++;
                    }
                    // Rewinds after counting so the same varints are read again into the new
                    // array; for payload 03 C8 01 the count is 2 and the array gains 3 and 200.
                    input.rewindToPosition(pos);
                    if (this.mSwingCnt == null) {
                        i = 0;
                    } else {
                        i = this.mSwingCnt.length;
                    }
                    int[] iArr3 = new int[(arrayLength2 + i)];
                    if (i != 0) {
                        System.arraycopy(this.mSwingCnt, 0, iArr3, 0, i);
                    }
                    while (i < iArr3.length) {
                        iArr3[i] = input.readUInt32();
                        i++;
                    }
                    this.mSwingCnt = iArr3;
                    // Pops the limit only after every packed value is read, restoring the outer
                    // message boundary for the next readTag.
                    input.popLimit(limit);
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes each element with its own tag 8, even when the values arrived packed,
            // matching the one tag byte per element counted in the size method.
            if (this.mSwingCnt != null && this.mSwingCnt.length > 0) {
                for (int element : this.mSwingCnt) {
                    output.writeUInt32(1, element);
                }
            }
            super.writeTo(output);
        }
    }
}
