// Stand-in for NeoForge's OnlyIn marker; the stand-in game runs both sides in one process.
package net.neoforged.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
