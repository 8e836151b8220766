/*
 * Defines a protobuf-micro message with a type, an enabled flag, a priority, a verbose flag and
 * repeated string tags. Each scalar setter also sets a has-flag. a(c_2) writes only the fields
 * whose flag is set, plus every tag, and b() counts the same fields and caches the byte size that
 * a() returns. mergeFromStream reads keys from the stream until it hits key 0 or an unknown key
 * that the inherited handler rejects.
 */
package unnamed;

import com.google.protobuf.micro.b_2;
import com.google.protobuf.micro.c_2;
import com.google.protobuf.micro.e_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ProtoMessages {
    public static final class ConfigMessage
            extends e_2
    {
        /**
         * The has-flags separate an explicitly set default from an unset field, so setPriority(0)
         * still makes field 3 serialise.
         */
        private boolean hasPriorityFlag;
        private boolean hasVerboseFlag;
        private boolean hasTypeFlag;
        private boolean hasEnabledFlag;
        private int messageType = 0;
        private boolean enabled = false;
        private int priority = 0;
        private boolean verbose = false;
        /**
         * Starts as the shared immutable empty list; addTags swaps in an ArrayList before the
         * first add.
         */
        private List<String> tags = Collections.emptyList();
        /**
         * -1 marks the size as not yet computed; only b() assigns it.
         */
        private int serializedSize = -1;

        public static ConfigMessage parseFrom(byte[] bytes)
        {
            // Parses through the inherited a(byte[]) and casts the result back to this type.
            return (ConfigMessage)new ConfigMessage().a(bytes);
        }

        public static ConfigMessage parseFrom(b_2 input)
        {
            return new ConfigMessage().mergeFromStream(input);
        }

        public List<String> getTagsList()
        {
            return this.tags;
        }

        @Override
        public int a()
        {
            // Computes the size on the first call and returns the cached value afterwards.
            if (this.serializedSize < 0) {
                b();
            }
            return this.serializedSize;
        }

        @Override
        public e_2 a(b_2 input)
        {
            return mergeFromStream(input);
        }

        @Override
        public void a(c_2 output)
                throws IOException
        {
            // Fields are written in field-number order, and tags in list order.
            if (hasMessageType()) {
                output.b(1, getMessageType());
            }
            if (hasEnabled()) {
                output.a(2, isEnabled());
            }
            if (hasPriority()) {
                output.a(3, getPriority());
            }
            if (hasVerbose()) {
                output.a(4, isVerbose());
            }
            for (final String str : getTagsList()) {
                output.a(5, str);
            }
        }

        @Override
        public int b()
        {
            int size = 0;
            if (hasMessageType()) {
                size += c_2.d(1, getMessageType());
            }
            if (hasEnabled()) {
                size += c_2.b(2, isEnabled());
            }
            if (hasPriority()) {
                size += c_2.c(3, getPriority());
            }
            if (hasVerbose()) {
                size += c_2.b(4, isVerbose());
            }
            int dataSize = 0;
            for (final String str : getTagsList()) {
                dataSize += c_2.b(str);
            }
            // Adds one key byte per tag, because field 5 with wire type 2 has the key 5<<3|2 = 42,
            // which fits in one byte; two tags therefore add 2 on top of their data sizes.
            size = size + dataSize + 1 * getTagsList().size();
            return this.serializedSize = size;
        }

        public boolean isEnabled()
        {
            return this.enabled;
        }

        public boolean hasVerbose()
        {
            return this.hasVerboseFlag;
        }

        public ConfigMessage mergeFromStream(b_2 input)
        {
            int tag;
            while (true) {
                // Each key is the field number shifted left by 3, ORed with the wire type: 8, 16,
                // 24 and 32 are fields 1 to 4 as varints, and 42 is field 5, length-delimited.
                tag = input.a();
                switch (tag) {
                    default: {
                        // Unknown keys go to the inherited a(b_2, int); when it returns false,
                        // reading stops and the fields read so far are kept.
                        if (!a(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    // Key 0 marks the end of input.
                    case 0:
                        return this;
                    case 8:
                        setMessageType(input.i());
                        continue;
                    case 16:
                        setEnabled(input.f());
                        continue;
                    case 24:
                        setPriority(input.e());
                        continue;
                    case 32:
                        setVerbose(input.f());
                        continue;
                    case 42:
                        addTags(input.g());
                        continue;
                }
            }
        }

        public ConfigMessage addTags(String tag)
        {
            // A null tag throws NullPointerException before the list is touched.
            Objects.requireNonNull(tag);
            // The list is only empty before the first add, so the immutable list is replaced once
            // and never again.
            if (tags.isEmpty()) {
                tags = new ArrayList<>();
            }
            tags.add(tag);
            return this;
        }

        public int getTagsCount()
        {
            return this.tags.size();
        }

        public boolean hasEnabled()
        {
            return this.hasEnabledFlag;
        }

        public ConfigMessage setMessageType(int messageType)
        {
            this.hasTypeFlag = true;
            this.messageType = messageType;
            return this;
        }

        public ConfigMessage setEnabled(boolean enabled)
        {
            this.hasEnabledFlag = true;
            this.enabled = enabled;
            return this;
        }

        public boolean hasPriority()
        {
            return this.hasPriorityFlag;
        }

        public ConfigMessage setVerbose(boolean verbose)
        {
            this.hasVerboseFlag = true;
            this.verbose = verbose;
            return this;
        }

        public int getMessageType()
        {
            return this.messageType;
        }

        public boolean isVerbose()
        {
            return this.verbose;
        }

        public ConfigMessage setPriority(int priority)
        {
            this.hasPriorityFlag = true;
            this.priority = priority;
            return this;
        }

        public boolean hasMessageType()
        {
            return this.hasTypeFlag;
        }

        public int getPriority()
        {
            return this.priority;
        }
    }
}
