// Stand-in for NeoForge's ModConfigSpec: sections and ranged values, loaded from a TOML file with the real
// NightConfig reader. A value's get() fails until its spec is loaded; a missing, mistyped or out-of-range
// value is corrected to its default and written back.
package net.neoforged.neoforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    @Override
    public void load(Path file) {
        try (CommentedFileConfig config = CommentedFileConfig.of(file, TomlFormat.instance())) {
            if (Files.exists(file)) {
                config.load();
            }
            for (ConfigValue<?> value : values) {
                if (!value.valid.test(config.get(value.path))) {
                    config.set(value.path, value.defaultValue);
                }
                value.load(config.get(value.path));
            }
            // Only builder comments are written; NeoForge also adds each value's range and
            // default.
            comments.forEach(config::setComment);
            config.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private final List<String> section = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            // The name is added whole, where NeoForge splits a dotted name into nested sections.
            section.add(name);
            takeComment(section);
            return this;
        }

        public Builder pop() {
            // Popping with no section open throws IndexOutOfBoundsException here, where NeoForge
            // throws IllegalArgumentException.
            section.remove(section.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values, comments);
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            // A dotted name stays one key here, where NeoForge splits it into nested sections.
            path.add(name);
            takeComment(path);
            return path;
        }

        private void takeComment(List<String> path) {
            if (comment != null) {
                comments.put(List.copyOf(path), comment);
                comment = null;
            }
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private final Function<Object, T> convert;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> valid, Function<Object, T> convert) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
            this.convert = convert;
        }

        @Override
        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded");
            }
            return value;
        }

        private void load(Object stored) {
            value = convert.apply(stored);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, stored -> stored instanceof Boolean, stored -> (Boolean) stored);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, stored -> stored instanceof Integer i && i >= min && i <= max, stored -> (Integer) stored);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, stored -> stored instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max,
                    stored -> ((Number) stored).doubleValue());
        }
    }
}
