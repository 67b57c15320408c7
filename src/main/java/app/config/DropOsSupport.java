package app.config;

import g5.b_2;

import org.jetbrains.annotations.NotNull;

/**
 * No constructor or getters are declared; fields keep Java defaults until set.
 */
public final class DropOsSupport
{
  @b_2("minSupportedSdk")
  private int minSupportedSdk;
  @b_2("header")
  @NotNull
  private String header;
  @b_2("description")
  @NotNull
  private String description;
  @b_2("websiteUrl")
  @NotNull
  private String websiteUrl;
}
