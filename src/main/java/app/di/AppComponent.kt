/*
 * Declares the dependency graph type; every member it has comes from AppInjector.
 */
package app.di

interface AppComponent : AppInjector
